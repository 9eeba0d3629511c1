/*
 * Turns a single value into a stream. The source single emits once, the mapper turns that value
 * into a Publisher, and the resulting Flowable relays that publisher's items, completion or error
 * downstream. MapSubscriber drives the whole path: it observes the single, then subscribes to the
 * publisher, and all the while it is the Subscription the downstream holds. Requests made before
 * the publisher exists are held back and passed on once its subscription arrives.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class MapFlowable<T, R> extends Flowable<R> {
    final Function<? super T, ? extends Publisher<? extends R>> mapper;
    final SingleSource<T> source;

    public MapFlowable(SingleSource<T> singleSource, Function<? super T, ? extends Publisher<? extends R>> mapFunction) {
        this.source = singleSource;
        this.mapper = mapFunction;
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> reactiveSubscriber) {
        // A new MapSubscriber is created for each downstream subscriber.
        this.source.subscribe(new MapSubscriber<>(reactiveSubscriber, this.mapper));
    }

    /**
     * One object is observer of the single, subscriber to the mapped publisher and the
     * subscription handed downstream. Its AtomicLong value is used only through deferredSetOnce and
     * deferredRequest.
     */
    static final class MapSubscriber<S, T> extends AtomicLong implements SingleObserver<S>, FlowableSubscriber<T>, Subscription {
        private static final long serialVersionUID = 7759721921468635667L;
        final AtomicReference<Subscription> currentSubscription;
        final Subscriber<? super T> downstream;
        final Function<? super S, ? extends Publisher<? extends T>> mapper;
        Disposable upstream;

        MapSubscriber(Subscriber<? super T> reactiveSubscriber, Function<? super S, ? extends Publisher<? extends T>> mapFunction) {
            this.downstream = reactiveSubscriber;
            this.mapper = mapFunction;
            this.currentSubscription = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Passing itself downstream here lets the downstream request or cancel before the
            // mapped publisher exists.
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }

        @Override
        public void cancel() {
            // Cancels both stages, because either the single or the inner publisher may be active
            // when cancel arrives.
            this.upstream.dispose();
            SubscriptionHelper.cancel(this.currentSubscription);
        }

        @Override
        public void onSuccess(S s) {
            Publisher reactivePublisher;
            try {
                Object mapped = this.mapper.apply(s);
                Objects.requireNonNull(mapped, "the mapper returned a null Publisher");
                reactivePublisher = (Publisher) mapped;
            } catch (Throwable th) {
                // throwIfFatal rethrows fatal errors; any other mapper failure, including a null
                // result, ends the stream through downstream.onError.
                Exceptions.throwIfFatal(th);
                this.downstream.onError(th);
                return;
            }
            // Skips subscribing when the downstream has already cancelled, so the publisher is
            // never started.
            if (this.currentSubscription.get() != SubscriptionHelper.CANCELLED) {
                reactivePublisher.subscribe(this);
            }
        }

        @Override
        public void onSubscribe(Subscription reactiveSubscription) {
            // Example: if the downstream called request(5) earlier, the 5 waits in this object's
            // long value and is requested from reactiveSubscription as soon as that subscription
            // is stored.
            SubscriptionHelper.deferredSetOnce(this.currentSubscription, this, reactiveSubscription);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            // Serves both the single's error and the inner publisher's error, because the two
            // interfaces share this signature.
            this.downstream.onError(th);
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void request(long j) {
            SubscriptionHelper.deferredRequest(this.currentSubscription, this, j);
        }
    }
}
