/*
 * Flowable that emits the single result of a CompletionStage, or its error, to each subscriber.
 * The stage's completion callback goes through a holder that forwards to the current subscription,
 * so cancelling clears the holder and a later completion never reaches the subscriber.
 */
package app.core;

import java.util.concurrent.CompletionStage;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.subscriptions.DeferredScalarSubscription;
import org.reactivestreams.Subscriber;

public final class FlowableFromCompletionStage<T> extends Flowable<T> {

    final CompletionStage<T> stage;

    public FlowableFromCompletionStage(CompletionStage<T> stage) {
        this.stage = stage;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> downstream) {
        ConsumerHolder<T> handler = new ConsumerHolder<>();

        WhenCompleteSubscriber<T> parent = new WhenCompleteSubscriber<>(downstream, handler);

        // The holder is filled before the callback is registered, so a stage that is already
        // complete, and runs the callback at once, still reaches the subscription.
        handler.lazySet(parent);

        downstream.onSubscribe(parent);

        // Registered after onSubscribe so the downstream holds its subscription before any result
        // arrives.
        stage.whenComplete(handler);
    }

    static final class ConsumerHolder<T> extends AtomicReference<BiConsumer<T, Throwable>>
		implements BiConsumer<T, Throwable> {

		private static final long serialVersionUID = 45838553147237545L;

		@Override
        public void accept(T item, Throwable error) {
            BiConsumer<T, Throwable> cs = get();
            if (cs != null) {
                cs.accept(item, error);
            }
        }
    }

    static final class WhenCompleteSubscriber<T> extends DeferredScalarSubscription<T> implements BiConsumer<T, Throwable> {

        private static final long serialVersionUID = 4665335664328839859L;

        final ConsumerHolder<T> reference;

        WhenCompleteSubscriber(Subscriber<? super T> downstream, ConsumerHolder<T> reference) {
            super(downstream);
            this.reference = reference;
        }

        @Override
        public void accept(T item, Throwable error) {
            if (error != null) {
                downstream.onError(error);
            } else
            if (item != null) {
                complete(item);
            } else {
                // A stage that completes normally with null is turned into a NullPointerException.
                downstream.onError(new NullPointerException("The CompletionStage terminated with null."));
            }
        }

        @Override
        public void cancel() {
            super.cancel();
            // Clearing the holder detaches this subscriber from the callback the stage keeps.
            reference.set(null);
        }
    }
}
