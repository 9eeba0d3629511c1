/*
 * Operator that runs a consumer on each item after the item has been handed downstream. It picks a
 * conditional or a plain relay to match the downstream type. Without fusion the consumer runs in
 * onNext; when items are pulled through poll, the consumer runs there instead, so each item passes
 * through it once.
 */
package app.core;

public final class FlowableDoOnNext<T> extends FlowableOperator<T, T> {
    final Consumer<? super T> onAfterNext;

    public FlowableDoOnNext(ReactiveSource<T> source, Consumer<? super T> onAfterNext) {
        super(source);
        this.onAfterNext = onAfterNext;
    }

    @Override
    protected void subscribeActual(ReactiveSubscriber<? super T> downstream) {
        if (downstream instanceof ConditionalSubscriber) {
            source.subscribe(new ConditionalDoOnNextSubscriber<>((ConditionalSubscriber<? super T>) downstream, onAfterNext));
        } else {
            source.subscribe(new DoOnNextSubscriber<>(downstream, onAfterNext));
        }
    }

    static final class ConditionalDoOnNextSubscriber<T> extends BasicFuseableConditionalSubscriber<T, T> {

        final Consumer<? super T> onAfterNext;

        ConditionalDoOnNextSubscriber(ConditionalSubscriber<? super T> actual,
                                      Consumer<? super T> onAfterNext) {
            super(actual);
            this.onAfterNext = onAfterNext;
        }

        @Override
        public boolean tryOnNext(T t) {
            // The downstream result is returned as given, while the consumer runs whether or not
            // the item was accepted.
            boolean b = actual.tryOnNext(t);
            try {
                onAfterNext.accept( t);
            } catch (Throwable e) {
                fail(e);
            }
            return b;
        }

        @Override
        public void onNext(T t) {
            actual.onNext(t);

            // sourceMode 0 means items are pushed rather than polled; in a fused mode poll has
            // already run the consumer.
            if (sourceMode == 0) {
                try {
                    onAfterNext.accept(t);
                } catch (Throwable e) {
                    fail(e);
                }
            }
        }

        @Nullable
        @Override
        public T poll() throws Throwable {
            T v = queue.poll();
            if (v != null) {
                // A consumer exception here is not caught and propagates to the caller of poll.
                onAfterNext.accept(v);
            }
            return v;
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }
    }

    static final class DoOnNextSubscriber<T> extends BasicFuseableSubscriber<T, T> {

        final Consumer<? super T> onAfterNext;

        DoOnNextSubscriber(ReactiveSubscriber<? super T> actual, Consumer<? super T> onAfterNext) {
            super(actual);
            this.onAfterNext = onAfterNext;
        }

        @Override
        public void onNext(T t) {
            // Items arriving after termination are dropped before they reach downstream or the
            // consumer.
            if (done) {
                return;
            }

            actual.onNext(t);

            if (sourceMode == 0) {
                try {
                    onAfterNext.accept(t);
                } catch (Throwable e) {
                    fail(e);
                }
            }
        }

        @Nullable
        @Override
        public T poll() throws Throwable {
            T v = queue.poll();
            if (v != null) {
                onAfterNext.accept(v);
            }
            return v;
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }
    }
}
