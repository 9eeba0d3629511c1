/*
 * Wraps a Future as an RxJava Disposable: dispose cancels it once, and isDisposed reports true
 * after dispose or when the future is done.
 */
package app.core;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;

final class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {

    private static final long serialVersionUID = 6545242830671168775L;

    private final boolean mayInterruptIfRunning;

    FutureDisposable(Future<?> future, boolean mayInterruptIfRunning) {
        super(future);
        this.mayInterruptIfRunning = mayInterruptIfRunning;
    }

    @Override
    public void dispose() {
        // getAndSet(null) means only the first of several, possibly concurrent, dispose calls
        // cancels the future.
        Future<?> f = getAndSet(null);
        if (f != null) {
            f.cancel(mayInterruptIfRunning);
        }
    }

    @Override
    public boolean isDisposed() {
        Future<?> f = get();
        return f == null || f.isDone();
    }
}
