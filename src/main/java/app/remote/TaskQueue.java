package app.remote;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// runs an app's tasks in order on one worker thread; holds the service they call
public final class TaskQueue {
    public final AppContext app;
    public final AppService service;
    private final ExecutorService executor;
    private volatile Thread worker;

    public TaskQueue(AppContext anApp, AppService aService) {
        this.app = anApp;
        this.service = aService;
        this.executor = Executors.newSingleThreadExecutor(task -> {
            worker = new Thread(task, "app-task-queue");
            worker.setDaemon(true);
            return worker;
        });
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void checkThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from the task queue's thread");
        }
    }

    public void checkInitialized() {
        if (service == null) {
            throw new IllegalStateException("No service to call");
        }
    }

    public RequestInfo buildRequest(boolean unused) {
        return new RequestInfo(app.getIdentity().getAppId());
    }
}
