/*
 * Maps each upstream item to a MaybeSource, subscribes to it and merges the success values
 * downstream, finishing once the upstream and every inner source have ended. The observer's
 * inherited int is a work-in-progress counter that lets one thread emit at a time, and active
 * counts the upstream plus the running inner sources. A result that arrives while nobody is
 * emitting goes straight downstream; otherwise it waits in a lazily created queue that drain
 * empties. Errors gather in errors and, unless delayErrors is set, cancel everything at once.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps each upstream item into a
 * {@link MaybeSource} and merges their results, optionally delaying errors
 * until all sources terminate.
 *
 * @param <T> the upstream type
 * @param <R> the result type
 */
public final class FlatMapMaybe2<T, R> extends AbstractObservableWithUpstream<T, R> {

    final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

    final boolean delayError;

    public FlatMapMaybe2(ObservableSource<T> source,
                         Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayError
    ) {
        super(source);
        this.mapper = mapper;
        this.delayError = delayError;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        source.subscribe(new FlatMapMaybeObserver<T, R>(observer, mapper, delayError));
    }

    static final class FlatMapMaybeObserver<T, R>
            extends AtomicInteger
            implements Observer<T>, Disposable {

        private static final long serialVersionUID = 8600231336733376951L;

        final Observer<? super R> downstream;

        final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

        final boolean delayErrors;

        final AtomicInteger active;

        final AtomicThrowable errors;

        final CompositeDisposable set;

        final AtomicReference<SpscLinkedArrayQueue<R>> queue;

        Disposable upstream;

        volatile boolean disposed;

        FlatMapMaybeObserver(Observer<? super R> downstream, Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.set = new CompositeDisposable();
            this.errors = new AtomicThrowable();
            // Starts at 1 to count the upstream itself and gains one per inner source. With two
            // items, active peaks at 3 and reaches 0 only after the upstream terminates and both
            // inner sources finish.
            this.active = new AtomicInteger(1);
            this.queue = new AtomicReference<SpscLinkedArrayQueue<R>>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            // Cancels the upstream first so no new inner sources start, then disposes the running
            // ones. tryTerminateAndReport sends any collected error to the global handler instead
            // of downstream.
            upstream.dispose();
            set.dispose();
            errors.tryTerminateAndReport();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void onNext(T value) {
            MaybeSource<? extends R> ms;

            try {
                // A null MaybeSource becomes a NullPointerException and is handled like a mapper
                // failure.
                ms = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null MaybeSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Cancels the upstream before onError so no further items arrive after the
                // failure.
                upstream.dispose();
                onError(ex);
                return;
            }

            // Counts the inner source before subscribing, so a synchronous result cannot drive
            // active to zero and finish early.
            active.getAndIncrement();

            InnerObserver inner = new InnerObserver();

            // set.add returns false once set is disposed, so a source mapped during cancellation
            // is never subscribed.
            if (!disposed && set.add(inner)) {
                ms.subscribe(inner);
            }
        }

        @Override
        public void onError(Throwable ex) {
            // Removes the upstream's own share of active; inner sources may still be running.
            active.decrementAndGet();
            if (errors.tryAddThrowableOrReport(ex)) {
                // Without delayErrors the inner sources are cancelled at once. With it they keep
                // running, and drain reports the combined error when active reaches zero.
                if (!delayErrors) {
                    set.dispose();
                }

                tryDrain();
            }
        }

        @Override
        public void onComplete() {
            active.decrementAndGet();
            tryDrain();
        }

        void tryDrain() {
            // Only the caller that moves the counter from 0 runs drain; every other caller leaves
            // an increment that drain treats as a missed pass.
            if (getAndIncrement() == 0) {
                drain();
            }
        }

        void drain() {
            Observer<? super R> a = downstream;
            AtomicInteger n = active;
            AtomicReference<SpscLinkedArrayQueue<R>> qr = queue;

            // Counts the drain requests this pass covers. Subtracting it when the queue is empty
            // either exits (result 0) or loops again for requests that arrived meanwhile.
            int missed = 1;

            for (; ; ) {

                if (disposed) {
                    clear();
                    return;
                }

                if (!delayErrors) {
                    Throwable ex = (Throwable) errors.get();
                    if (ex != null) {
                        clear();
                        errors.tryTerminateConsumer(a);
                        return;
                    }
                }

                // Reads active before polling, so done and empty together mean no value can still
                // arrive.
                boolean d = n.get() == 0;

                SpscLinkedArrayQueue<R> q = qr.get();

                Object v = q != null ? q.poll() : null;

                boolean empty = v == null;

                if (d && empty) {
                    // Sends the collected error if there is one, otherwise onComplete.
                    errors.tryTerminateConsumer(a);
                    return;
                }

                if (empty) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                } else {
                    a.onNext((R) v);
                }
            }
        }

        void clear() {
            SpscLinkedArrayQueue<R> q = queue.get();
            if (q != null) {
                q.clear();
            }
        }

        void onInnerError(InnerObserver inner, Throwable ex) {
            set.delete(inner);
            if (errors.tryAddThrowableOrReport(ex)) {
                if (!delayErrors) {
                    upstream.dispose();
                    set.dispose();
                }

                active.decrementAndGet();
                tryDrain();
            }
        }

        void onInnerSuccess(InnerObserver inner, R value) {
            set.delete(inner);

            // Fast path: if nobody is draining, claim the counter and emit directly without
            // touching the queue.
            if (get() == 0) {
                boolean d;

                if (compareAndSet(0, 1)) {

                    downstream.onNext(value);

                    d = active.decrementAndGet() == 0;

                    SpscLinkedArrayQueue<R> q = queue.get();

                    // This was the last active source and nothing is queued, so the whole operator
                    // terminates here.
                    if (d && (q == null || q.isEmpty())) {
                        errors.tryTerminateConsumer(downstream);
                        return;
                    }

                    // Releases the claim; a non-zero result means other signals arrived during
                    // onNext and drain must handle them.
                    if (decrementAndGet() == 0) {
                        return;
                    }

                    drain();

                    return;
                }
            }

            // Slow path: another thread is emitting, so the value is queued for that thread's
            // drain.
            SpscLinkedArrayQueue<R> q = getOrCreateQueue();

            // The queue accepts one producer at a time, so this lock serialises concurrent inner
            // successes.
            synchronized (q) {
                q.offer(value);
            }

            // Decrements only after the offer, so drain never sees active at zero while this value
            // is still outside the queue.
            active.decrementAndGet();

            if (getAndIncrement() != 0) {
                return;
            }

            drain();
        }

        SpscLinkedArrayQueue<R> getOrCreateQueue() {
            SpscLinkedArrayQueue<R> current = queue.get();
            if (current != null) {
                return current;
            }
            current = new SpscLinkedArrayQueue<R>(AsyncSource.bufferSize());
            // If another thread installed a queue first, this one is dropped and the winner is
            // returned, so all values share one queue.
            if (queue.compareAndSet(null, current)) {
                return current;
            }
            return queue.get();
        }

        void onInnerComplete(InnerObserver inner) {
            set.delete(inner);

            if (get() == 0) {
                boolean d;

                if (compareAndSet(0, 1)) {

                    d = active.decrementAndGet() == 0;

                    SpscLinkedArrayQueue<R> q = queue.get();

                    if (d && (q == null || q.isEmpty())) {
                        errors.tryTerminateConsumer(downstream);
                        return;
                    }

                    if (decrementAndGet() == 0) {
                        return;
                    }

                    drain();

                    return;
                }
            }

            active.decrementAndGet();
            tryDrain();
        }

        final class InnerObserver
                extends AtomicReference<Disposable>
                implements MaybeObserver<R>, Disposable {

            private static final long serialVersionUID = -502562646270949838L;

            @Override
            public void onSubscribe(Disposable d) {
                // Stores the inner Disposable once, so disposing set also cancels this
                // MaybeSource's subscription.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(R value) {
                onInnerSuccess(this, value);
            }

            @Override
            public void onError(Throwable e) {
                onInnerError(this, e);
            }

            @Override
            public void onComplete() {
                onInnerComplete(this);
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(get());
            }
        }
    }
}
