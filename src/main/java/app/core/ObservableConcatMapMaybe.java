/*
 * Maps each upstream item to a MaybeSource and subscribes to them one at a time in arrival order,
 * emitting each success value and moving on after a success or an empty completion. Items wait in
 * the queue inherited from ConcatMapXMainObserver, and one inner observer is reused for every
 * MaybeSource. The state field records whether that inner observer is idle, running or holding a
 * value. All emission goes through drain, which a work-in-progress counter keeps to one thread at
 * a time, and errorMode picks whether an error ends the stream at once, after the current inner,
 * or after all items.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableConcatMapMaybe<T, R> extends Observable<R> {

    final Observable<T> source;

    final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

    final ErrorMode errorMode;

    final int prefetch;

    public ObservableConcatMapMaybe(Observable<T> source,
            Function<? super T, ? extends MaybeSource<? extends R>> mapper, ErrorMode errorMode, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        // When tryAsMaybe returns false, the regular main observer is subscribed to the source.
        if (!ScalarXMapZHelper.tryAsMaybe(source, mapper, observer)) {
            source.subscribe(new ConcatMapMaybeMainObserver<>(observer, mapper, prefetch, errorMode));
        }
    }

    static final class ConcatMapMaybeMainObserver<T, R> extends ConcatMapXMainObserver<T> {

        private static final long serialVersionUID = -9140123220065488293L;

        final Observer<? super R> downstream;

        final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

        final ConcatMapMaybeObserver<R> inner;

        /**
         * STATE_INACTIVE means the next item may be polled, STATE_ACTIVE means an inner
         * MaybeSource is subscribed, and STATE_RESULT_VALUE means item holds a value waiting for
         * drain.
         */
        static final int STATE_INACTIVE = 0;

        static final int STATE_ACTIVE = 1;

        static final int STATE_RESULT_VALUE = 2;

        /**
         * Volatile because inner callbacks write it and drain reads it, possibly on different
         * threads.
         */
        volatile int state;

        R item;

        ConcatMapMaybeMainObserver(Observer<? super R> observer,
                Function<? super T, ? extends MaybeSource<? extends R>> mapper,
                int bufferSize, ErrorMode errorMode) {
            super(bufferSize, errorMode);
            this.downstream = observer;
            this.mapper = mapper;
            this.inner = new ConcatMapMaybeObserver<>(this);
        }

        @Override
        void onSubscribeDownstream() {
            downstream.onSubscribe(this);
        }

        @Override
        void disposeInner() {
            inner.dispose();
        }

        @Override
        void clearValue() {
            item = null;
        }

        /**
         * Stores the value before changing the state, so drain sees the value once it sees
         * STATE_RESULT_VALUE.
         */
        void innerSuccess(R value) {
            item = value;
            state = STATE_RESULT_VALUE;
            drain();
        }

        /**
         * An empty completion has nothing to emit, so the observer goes idle and drain fetches the
         * next item.
         */
        void innerComplete() {
            state = STATE_INACTIVE;
            drain();
        }

        void innerError(Throwable e) {
            // When errors.lMBPdK returns false, nothing changes and drain is not called. In END
            // mode the upstream stays subscribed so the remaining items still run; otherwise the
            // upstream is disposed and drain decides when to terminate.
            if (errors.lMBPdK(e)) {
                if (errorMode == ErrorMode.END) {
                    state = STATE_INACTIVE;
                } else {
                    upstream.dispose();
                    state = STATE_INACTIVE;
                }
                drain();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        void drain() {
            // Only the caller that raises the counter from zero runs the loop; other callers just
            // add a pass for it to repeat.
            if (getAndIncrement() != 0) {
                return;
            }
            final Observer<? super R> observer = downstream;
            final ErrorMode errorMode = this.errorMode;
            final SimpleQueue<T> queue = this.queue;
            final AtomicThrowable errors = this.errors;

            int missed = 1;

            for (; ; ) {
                // After dispose, queued items and any held value are dropped so they can be
                // collected.
                if (disposed) {
                    queue.clear();
                    item = null;
                } else {
                    int s = state;
                    // IMMEDIATE stops at the first recorded error and BOUNDARY waits until no
                    // inner is active. END falls through and finishes only at the normal end.
                    if (errors.get() != null && (errorMode == ErrorMode.IMMEDIATE
                            || (errorMode == ErrorMode.BOUNDARY && s == STATE_INACTIVE))) {
                        queue.clear();
                        item = null;
                        errors.tryTerminateConsumer(observer);
                        return;
                    }
                    if (s == STATE_INACTIVE) {

                        // done is read before polling. If it was true and the queue is then empty,
                        // no more items can come, so the stream ends with any collected error.
                        boolean empty = done;
                        T t;

                        try {
                            t = queue.poll();
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            // A failing poll ends everything: the observer is marked disposed, the
                            // upstream is cancelled and the error is reported.
                            disposed = true;
                            upstream.dispose();
                            errors.lMBPdK(ex);
                            errors.tryTerminateConsumer(observer);
                            return;
                        }

                        boolean empty2 = t == null;

                        if (empty && empty2) {
                            errors.tryTerminateConsumer(observer);
                            return;
                        }

                        if (!empty2) {

                            MaybeSource<? extends R> ms;

                            try {
                                Object o = mapper.apply(t);

                                // A null MaybeSource is treated as a mapper failure.
                                Objects.requireNonNull(o, "The mapper returned a null MaybeSource");
                                ms = (MaybeSource<? extends R>) o;
                            } catch (Throwable ex) {
                                Exceptions.throwIfFatal(ex);
                                upstream.dispose();
                                queue.clear();
                                errors.lMBPdK(ex);
                                errors.tryTerminateConsumer(observer);
                                return;
                            }

                            // The state is set to active before subscribing, because the inner
                            // source may call back synchronously and set a new state.
                            state = STATE_ACTIVE;

                            ms.subscribe(inner);
                        }
                    } else if (s == STATE_RESULT_VALUE) {
                        // Emits the held value, goes idle, and loops at once to poll the next item
                        // without touching missed.
                        R v = item;
                        item = null;

                        observer.onNext(v);
                        state = STATE_INACTIVE;
                        continue;
                    }
                }

                // Subtracts the passes already handled and loops until the counter reaches zero,
                // so no drain request is lost. For example, if two calls arrive during a pass, the
                // counter is 3, addAndGet(-1) gives 2, and one more pass runs.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * A single observer reused for each MaybeSource in turn. As an AtomicReference it holds
         * the current inner Disposable, so disposeInner can cancel it.
         */
        static final class ConcatMapMaybeObserver<R> extends AtomicReference<Disposable>
                implements MaybeObserver<R> {

            private static final long serialVersionUID = -3051469169682093892L;

            final ConcatMapMaybeMainObserver<?, R> parent;

            ConcatMapMaybeObserver(ConcatMapMaybeMainObserver<?, R> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.vIgvYr(this, d);
            }

            @Override
            public void onSuccess(R value) {
                parent.innerSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(e);
            }

            @Override
            public void onComplete() {
                parent.innerComplete();
            }

            void dispose() {
                DisposableHelper.dispose(this);
            }
        }
    }
}
