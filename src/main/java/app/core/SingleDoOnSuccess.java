/*
 * Subscribing wraps each downstream observer in an inner observer and subscribes that to the
 * source. onSubscribe and onError pass straight through, and only onSuccess is intercepted.
 */
package app.core;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Calls a consumer with the success value just before the downstream observer
 * receives it.
 *
 * @param <T> the value type
 */
public final class SingleDoOnSuccess<T> extends Single<T> {

    final SingleSource<T> source;

    final Consumer<? super T> onSuccess;

    public SingleDoOnSuccess(SingleSource<T> source, Consumer<? super T> onSuccess) {
        this.source = source;
        this.onSuccess = onSuccess;
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super T> observer) {

        // A new inner observer is made for each subscription, so subscribers share nothing but the
        // source and the consumer.
        source.subscribe(new DoOnSuccessObserver(observer));
    }

    final class DoOnSuccessObserver implements SingleObserver<T> {

        final SingleObserver<? super T> downstream;

        DoOnSuccessObserver(SingleObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {

            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            // If the consumer throws, downstream gets onError with that exception instead of
            // onSuccess, and throwIfFatal rethrows fatal errors rather than delivering them. The
            // value is passed on unchanged only after accept returns normally.
            try {
                onSuccess.accept(value);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {

            downstream.onError(e);
        }

    }

}
