/*
 * Wraps a Callable as a Maybe. Each subscription runs the callable once on the subscribing thread:
 * a non-null result becomes onSuccess, null becomes onComplete, and a thrown error becomes
 * onError. As a Supplier, get runs the same callable directly, with no observer.
 */
package app.core;

import java.util.concurrent.Callable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class CallableSingle<T> extends Maybe<T> implements Supplier<T> {

    final Callable<? extends T> callable;
    public  CallableSingle (Callable<? extends T> callable)
    {
        this.callable=callable;
    }

    @Override
    protected void subscribeActual( MaybeObserver<? super T> actual) {
        Disposable d = Disposable.empty();
        actual.onSubscribe(d);
        // Skips the call entirely when the observer disposed inside onSubscribe.
        if (d.isDisposed()) {
            return;
        }
        T value;
        try {
            value = callable.call();
        } catch (Throwable e) {
            // Fatal errors such as VirtualMachineError are rethrown here rather than delivered.
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                actual.onError(e);
            } else {
                // The observer disposed in the meantime, so the error goes to the global RxJava
                // handler instead of being lost.
                RxJavaPlugins.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            if (value != null) {
                actual.onSuccess(value);
            } else {
                actual.onComplete();
            }
        }

    }
    @Override
    public T get() throws Exception {
        return callable.call();
    }
}
