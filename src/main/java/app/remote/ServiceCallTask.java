package app.remote;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

// a call to the service on the task queue, whose answer goes to the waiting caller's reference
public final class ServiceCallTask implements Runnable {
    public final TaskQueue queue;
    public final AtomicReference result;
    public final RequestInfo request;
    public final Bundle bundle;
    public final int kind;

    public ServiceCallTask(TaskQueue aQueue, AtomicReference aResult, RequestInfo aRequest, Bundle aBundle, int aKind) {
        this.queue = aQueue;
        this.result = aResult;
        this.request = aRequest;
        this.bundle = aBundle;
        this.kind = aKind;
    }

    @Override
    public void run() {
        synchronized (result) {
            try {
                if (kind == 3) {
                    result.set(queue.service.getEvents(request, bundle));
                }
            } catch (RemoteException e) {
                Log.e("ServiceCallTask", "getEvents failed", e);
            } finally {
                result.notify();
            }
        }
    }
}
