/*
 * Adapts a SingleSource to a Flowable that emits at most one value and then completes, or signals
 * the error. The observer doubles as the downstream Subscription, and DeferredScalarSubscription
 * holds the success value until the subscriber has requested. Cancelling also disposes the
 * Single's upstream.
 */
package app.core;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.subscriptions.DeferredScalarSubscription;
import org.reactivestreams.Subscriber;

public final class SingleToFlowable<T> extends Flowable<T> {
    final SingleSource<? extends T> source;

    public SingleToFlowable(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final Subscriber<? super T> s) {
        source.subscribe(new SingleToFlowableObserver<>(s));
    }

    static final class SingleToFlowableObserver<T> extends DeferredScalarSubscription<T> implements SingleObserver<T> {
        private static final long serialVersionUID = 187782011903685568L;
        Disposable upstream;

        SingleToFlowableObserver(Subscriber<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts only the first Disposable, and only then does the subscriber
            // receive this subscription.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }

        }

        @Override
        public void onSuccess(T t) {
            // complete emits the value and completes once there is demand; otherwise it stores the
            // value until request.
            complete(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void cancel() {
            // Cancels the scalar state first, then disposes the Single so that it stops working.
            super.cancel();
            upstream.dispose();
        }
    }
}
