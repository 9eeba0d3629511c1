/*
 * Runs two requests as one unit under a shared lock: secondaryStatus tracks firstRequest and
 * primaryStatus tracks secondRequest, and isComplete, isRunning and isCleared read only
 * primaryStatus. begin, pause and clear act on both requests, child requests ask the canNotify
 * methods before reporting, and each answer first needs the optional parent's consent. setRequests
 * must run before begin, clear, pause or isAnyResourceSet, which call both requests directly.
 */
package app.core;

import androidx.annotation.Nullable;

public class PairedRequestCoordinator implements Coordinator, Request {
    private volatile Request firstRequest;

    private volatile Request secondRequest;

    private final Object lock;

    @Nullable
    private final Coordinator parent;

    /**
     * Raised for the duration of begin() and reset in its finally block; clear() lowers it early.
     */
    @GuardedByLock("requestLock")
    private boolean isRequestLocked;

    /**
     * State of secondRequest, moved by begin, pause, clear and that request's own success or
     * failure.
     */
    @GuardedByLock("requestLock")
    private Status primaryStatus;

    @GuardedByLock("requestLock")
    private Status secondaryStatus;

    public PairedRequestCoordinator(Object lock, @Nullable Coordinator parent) {
        primaryStatus = Status.CLEARED;
        secondaryStatus = Status.CLEARED;
        this.lock = lock;
        this.parent = parent;
    }

    @Override 
    public void begin() {
        synchronized(lock) {
            isRequestLocked = true;
            try {
                // The first request starts unless the second has succeeded or the first is already
                // running; a PAUSED first request is begun again.
                if(primaryStatus != Status.SUCCESS && secondaryStatus != Status.RUNNING) {
                    secondaryStatus = Status.RUNNING;
                    // The lock is reentrant, so firstRequest may call clear() or
                    // onRequestSucceeded() from here on this thread.
                    firstRequest.begin();
                }
                // clear() may have run while the first request was starting
                if(isRequestLocked) {
                    if(primaryStatus != Status.RUNNING) {
                        primaryStatus = Status.RUNNING;
                        secondRequest.begin();
                    }
                }
            } finally {
                isRequestLocked = false;
            }
        }
    }

    @Override 
    public boolean isComplete() {
        synchronized(lock) {
            return primaryStatus == Status.SUCCESS;
        }
    }

    @Override 
    public boolean isCleared() {
        synchronized(lock) {
            return primaryStatus == Status.CLEARED;
        }
    }

    @Override 
    public void clear() {
        synchronized(lock) {
            isRequestLocked = false;
            primaryStatus = Status.CLEARED;
            secondaryStatus = Status.CLEARED;
            firstRequest.clear();
            secondRequest.clear();
        }
    }

    @Override 
    public Coordinator getRoot() {
        synchronized(lock) {
            if(parent == null) {
                return this;
            }
            return parent.getRoot();
        }
    }

    @Override 
    public boolean canNotifyCompletion(Request request) {
        synchronized(lock) {
            if(parentCanNotifyCompletion()) {
                // Once the parent agrees, the second request may always complete, and any other
                // request only until the second has succeeded.
                if(!request.equals(secondRequest)) {
                    return primaryStatus != Status.SUCCESS;
                }
                return true;
            }
            return false;
        }
    }

    @Override 
    public boolean isRunning() {
        synchronized(lock) {
            return primaryStatus == Status.RUNNING;
        }
    }

    @Override 
    public boolean canNotifyRunning(Request request) {
        synchronized(lock) {
            if(parentCanNotifyRunning() && request.equals(secondRequest) && primaryStatus != Status.PAUSED) {
                return true;
            }
            return false;
        }
    }

    @Override 
    public boolean isEquivalentTo(Request request) {
        boolean flag = false;
        // Takes no lock; two coordinators match when both request pairs are equivalent, with a
        // null request matching only a null.
        if(request instanceof PairedRequestCoordinator) {
            PairedRequestCoordinator other = (PairedRequestCoordinator)request;
            if((secondRequest == null ? other.secondRequest == null : secondRequest.isEquivalentTo(other.secondRequest)) && (firstRequest == null ? other.firstRequest == null : firstRequest.isEquivalentTo(other.firstRequest))) {
                flag = true;
            }
        }
        return flag;
    }

    @Override 
    public boolean isAnyResourceSet() {
        synchronized(lock) {
            return firstRequest.isAnyResourceSet() || secondRequest.isAnyResourceSet();
        }
    }

    @Override 
    public void onRequestSucceeded(Request request) {
        synchronized(lock) {
            // A first-request success is only recorded and is never reported to the parent.
            if(request.equals(firstRequest)) {
                secondaryStatus = Status.SUCCESS;
                return;
            }
            // Any other request counts as the second: the pair succeeds and the parent is told.
            primaryStatus = Status.SUCCESS;
            if(parent != null) {
                parent.onRequestSucceeded(this);
            }
            // If the first request has not reached a terminal status, it is cleared once the
            // second succeeds.
            if(!secondaryStatus.isTerminal()) {
                firstRequest.clear();
            }
        }
    }

    @Override 
    public void onRequestFailed(Request request) {
        synchronized(lock) {
            // Only the second request's failure marks the pair FAILED and reaches the parent; a
            // failure of any other request only sets secondaryStatus.
            if(request.equals(secondRequest)) {
                primaryStatus = Status.FAILED;
                if(parent != null) {
                    parent.onRequestFailed(this);
                    return;
                }
            }
            else {
                secondaryStatus = Status.FAILED;
            }
        }
    }

    @Override 
    public void pause() {
        synchronized(lock) {
            // Each request is paused only if its status is not terminal, so a terminal status is
            // kept.
            if(!secondaryStatus.isTerminal()) {
                secondaryStatus = Status.PAUSED;
                firstRequest.pause();
            }
            if(!primaryStatus.isTerminal()) {
                primaryStatus = Status.PAUSED;
                secondRequest.pause();
            }
        }
    }

    @Override 
    public boolean canNotifyFailure(Request request) {
        synchronized(lock) {
            if(parentCanNotifyFailure()) {
                // Failure may be reported only by the second request and only when neither request
                // has a resource; isAnyResourceSet re-enters the same lock.
                return request.equals(secondRequest) && !isAnyResourceSet();
            }
            return false;
        }
    }

    @GuardedByLock("requestLock") 
    private boolean parentCanNotifyCompletion() {
        return parent == null || parent.canNotifyCompletion(this);
    }

    @GuardedByLock("requestLock") 
    private boolean parentCanNotifyFailure() {
        return parent == null || parent.canNotifyFailure(this);
    }

    @GuardedByLock("requestLock") 
    private boolean parentCanNotifyRunning() {
        return parent == null || parent.canNotifyRunning(this);
    }

    /**
     * Takes the second request first and the first request second.
     */
    public void setRequests(Request secondRequest, Request firstRequest) {
        this.secondRequest = secondRequest;
        this.firstRequest = firstRequest;
    }
}
