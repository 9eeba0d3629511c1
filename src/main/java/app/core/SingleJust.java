/*
 * Observable that emits one fixed value and then completes. It also exposes that value through
 * ScalarSupplier, so operators can read it without subscribing.
 */
package app.core;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.rxjava3.operators.ScalarSupplier;

/**
 * Signals a constant value.
 *
 * @param <T> the value type
 */
public final class SingleJust<T> extends Observable<T> implements ScalarSupplier<T> {

    private final T value;

    public SingleJust(final T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        ObservableScalarXMap.ScalarDisposable sd = new ObservableScalarXMap.ScalarDisposable<T>(observer, value);
        // onSubscribe comes before run so the observer can dispose the ScalarDisposable first,
        // which then skips emission.
        observer.onSubscribe(sd);
        // Emits the value and onComplete synchronously on the subscribing thread.
        sd.run();
    }

    @Override
    public T get() {
        return value;
    }

}
