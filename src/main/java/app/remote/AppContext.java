package app.remote;

import android.content.Context;

// an app that talks to the measurement service: its id, stored flags and task queue
public final class AppContext {
    public final AppDatabase database;
    private final Identity identity;
    private final TaskQueue taskQueue;

    public AppContext(Context context, String appId, AppService service) {
        this.database = new AppDatabase(context);
        this.identity = new Identity(appId);
        this.taskQueue = new TaskQueue(this, service);
    }

    public Identity getIdentity() {
        return identity;
    }

    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    public static final class Identity {
        private final String appId;

        Identity(String anAppId) {
            this.appId = anAppId;
        }

        public String getAppId() {
            return appId;
        }
    }
}
