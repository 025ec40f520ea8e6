/*
 * Runnable that fetches one value for the current app and hands it to a thread waiting on the
 * shared AtomicReference. The kind passed to the constructor picks the job. Kinds 1 to 4 and every
 * other value read a typed flag from the AppContext database for the identity's app id. Each read
 * sets the reference and calls notify while holding its monitor, so the waiting thread must
 * synchronize on the same reference. Kind 0 instead builds a request and queues a ServiceCallTask
 * with the same reference.
 */
package app.remote;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class ServiceTask implements Runnable {
    /**
     * The kinds map as follows: 0 queues a service call, 1 reads a string, 2 a long, 3 an int and
     * 4 a boolean, and any other value reads a double.
     */
    public final int kind;
    /**
     * This is both the result slot and the lock the waiter blocks on.
     */
    public AtomicReference result;
    public ServiceRef owner;

    public ServiceTask() {
        this.kind = 0;
    }

    public ServiceTask(ServiceRef owner, AtomicReference result, int kind) {
        this.kind = kind;
        this.result = result;
        this.owner = owner;
    }

    private final void computeAndNotify() {
        synchronized (this.result) {
            try {
                this.result.set(((AppContext) this.owner.app).database.getBoolean(((AppContext) this.owner.app).getIdentity().getAppId(), TaskType.BOOLEAN_FLAG));
            } finally {
                // Because notify sits in finally, the waiter still wakes when the database read
                // throws, though the reference then keeps its old value.
                this.result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ServiceHolder holder = this.owner;
                Bundle bundle = holder.getSettings().defaultParameters.getBundle();
                // A missing default bundle becomes an empty Bundle, so ServiceCallTask always
                // receives a non-null bundle.
                bundle = (bundle == null) ? new Bundle() : bundle;

                TaskQueue queue = ((AppContext) holder.app).getTaskQueue();
                queue.checkThread();
                queue.checkInitialized();
                // The queue's thread and initialization checks run before the request is built.
                RequestInfo request = queue.buildRequest(false);


                // This branch neither sets nor notifies result itself; the queued ServiceCallTask
                // receives the reference together with code 3.
                queue.execute(new ServiceCallTask(queue, this.result, request, bundle, 3));
                return;
            case 1:
                synchronized (this.result) {
                    try {
                        AppDatabase db = ((AppContext) this.owner.app).database;
                        String appId = ((AppContext) this.owner.app).getIdentity().getAppId();
                        this.result.set(db.getString(appId, TaskType.STRING_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 2:
                synchronized (this.result) {
                    try {
                        AppDatabase db = ((AppContext) this.owner.app).database;
                        String appId = ((AppContext) this.owner.app).getIdentity().getAppId();
                        this.result.set(db.getLong(appId, TaskType.LONG_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 3:
                synchronized (this.result) {
                    try {
                        this.result.set(((AppContext) this.owner.app).database.getInt(((AppContext) this.owner.app).getIdentity().getAppId(), TaskType.INT_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 4:
                computeAndNotify();
                return;
            // Any kind outside 0 to 4, for example 5, falls here and reads the double flag.
            default:
                synchronized (this.result) {
                    try {
                        this.result.set(((AppContext) this.owner.app).database.getDouble(((AppContext) this.owner.app).getIdentity().getAppId(), TaskType.DOUBLE_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
        }
    }
}
