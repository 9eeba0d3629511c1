package app.core;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps the single value of source to a publisher and relays that publisher's items and terminal
 * signal downstream.
 */
public final class MapFlowable<T, R> extends ReactiveSource<R> {
    final MapFunction<? super T, ? extends ReactivePublisher<? extends R>> mapper;
    final SingleSource<T> source;

    public MapFlowable(SingleSource<T> singleSource, MapFunction<? super T, ? extends ReactivePublisher<? extends R>> mapFunction) {
        this.source = singleSource;
        this.mapper = mapFunction;
    }

    @Override
    protected void subscribeActual(ReactiveSubscriber<? super R> reactiveSubscriber) {
        this.source.subscribe(new MapSubscriber<>(reactiveSubscriber, this.mapper));
    }

    /**
     * One object is observer of the single, subscriber to the mapped publisher and the
     * subscription handed downstream. Its AtomicLong value is used only through setOnce and
     * deferredRequest.
     */
    static final class MapSubscriber<S, T> extends AtomicLong implements SingleObserver<S>, ReactiveFlowSubscriber<T>, ReactiveSubscription {
        /**
         * Needed because AtomicLong is Serializable.
         */
        private static final long serialVersionUID = 7759721921468635667L;
        final AtomicReference<ReactiveSubscription> currentSubscription;
        final ReactiveSubscriber<? super T> downstream;
        final MapFunction<? super S, ? extends ReactivePublisher<? extends T>> mapper;
        Disposable upstream;

        MapSubscriber(ReactiveSubscriber<? super T> reactiveSubscriber, MapFunction<? super S, ? extends ReactivePublisher<? extends T>> mapFunction) {
            this.downstream = reactiveSubscriber;
            this.mapper = mapFunction;
            this.currentSubscription = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            this.upstream = disposable;
            // Downstream gets this before any value exists, so it may request or cancel while the
            // single is pending.
            this.downstream.onSubscribe(this);
        }

        @Override
        public void cancel() {
            // Both are released because cancel may come before or after the mapped publisher is
            // subscribed.
            this.upstream.dispose();
            SubscriptionHelper.cancel(this.currentSubscription);
        }

        @Override
        public void onSuccess(S s) {
            ReactivePublisher reactivePublisher;
            // A null publisher reaches downstream as an error, like a mapper exception. Fatal
            // errors are rethrown instead.
            try {
                Object mapped = this.mapper.apply(s);
                Objects.requireNonNull(mapped, "the mapper returned a null Publisher");
                reactivePublisher = (ReactivePublisher) mapped;
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                this.downstream.onError(th);
                return;
            }
            // Skips subscribing once downstream has cancelled.
            if (this.currentSubscription.get() != SubscriptionHelper.CANCELLED) {
                reactivePublisher.subscribe(this);
            }
        }

        @Override
        public void onSubscribe(ReactiveSubscription reactiveSubscription) {
            SubscriptionHelper.setOnce(this.currentSubscription, this, reactiveSubscription);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        /**
         * Errors from the single and from the mapped publisher both end here.
         */
        @Override
        public void onError(Throwable th) {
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
