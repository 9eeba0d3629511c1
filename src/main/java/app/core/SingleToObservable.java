package app.core;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;

/**
 * Wraps a {@link SingleSource} and exposes it as an {@link Observable}, relaying its signals to
 * observers of this Observable.
 *
 * @param <T> the value type encapsulated in the Single source and produced by this Observable
 */
public final class SingleToObservable<T> extends Observable<T> {

    /**
     * The success value source.
     */
    final SingleSource<? extends T> source;

    /**
     * Construct the operator with a source single.
     *
     * @param source the source (success) Single
     */
    public SingleToObservable(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final Observer<? super T> observer) {
        source.subscribe(create(observer));
    }

    /**
     * Wraps an Observer into a SingleObserver that emits the success
     * value or forwards the error.
     *
     * @param <T> the value type
     * @param o   the observer to wrap
     * @return the wrapper SingleObserver
     */
    public static <T> SingleObserver<T> create(Observer<? super T> o) {
        return new SingleToObservableSubscriber<>(o);
    }

    /**
     * SingleObserver that relays the signals of a SingleSource to an Observer.
     */
    static final class SingleToObservableSubscriber<T> extends DeferredScalarDisposable<T> implements SingleObserver<T> {

        private static final long serialVersionUID = 3786543492451018833L;

        Disposable upstream;

        SingleToObservableSubscriber(Observer<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first upstream is accepted. The downstream sees this wrapper only after
            // upstream is set.
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;

                // The downstream gets this wrapper and not the upstream, so its dispose calls go
                // through the override below.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {

            // The success value is handed to the deferred-scalar base, which emits it to the
            // Observer.
            complete(value);
        }

        @Override
        public void onError(Throwable e) {

            error(e);
        }

        @Override
        public void dispose() {
            // upstream is non-null here, because the downstream can only reach this method after
            // onSubscribe has stored it.
            super.dispose();
            upstream.dispose();
        }

    }

}
