/*
 * Under the owner TaskManager's lock, stores a completion source and a service callback on the
 * owner and bumps its connection counter, warning when a connection was already counted.
 */
package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

final class ConnectionCallback extends ServiceCallback {

    final TaskManager owner;
    final TaskCompletionSource completionSource;

    ConnectionCallback(TaskManager taskManager, TaskCompletionSource source, TaskCompletionSource completionSource, ServiceCallback callback) {
        super(source);
        this.owner = taskManager;
        this.completionSource = completionSource;
        this.callback = callback;
    }
    final ServiceCallback callback;

    @Override 
    public final void run() {
        Object lock = TaskManager.getLock(owner);
        synchronized(lock) {
            TaskManager.setCompletionSource(owner, completionSource);
            // getAndIncrement returns the old value, so the warning appears from the second run
            // on, and the callback is replaced either way.
            if(TaskManager.getConnectionCounter(owner).getAndIncrement() > 0) {
                TaskManager.getLogger(owner).warn("Already connected to the service.");
            }
            TaskManager.setServiceCallback(owner, callback);
        }
    }
}
