/*
 * Flowable that subscribes to an array of publishers one after another, relaying each one's items
 * to a single downstream and finishing after the last source. Subscribing calls the relay's own
 * onComplete, which runs a trampoline loop over the sources. A work counter keeps a source that
 * completes synchronously inside subscribe from recursing. Errors end the sequence at once, or,
 * when delayed, are collected and emitted after all sources.
 */
package app.core;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionArbiter;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableConcatArray<T> extends Flowable<T> {

    final Publisher<? extends T>[] sources;

    final boolean delayErrors;

    public FlowableConcatArray(Publisher<? extends T>[] sources, boolean delayError) {
        this.sources = sources;
        this.delayErrors = delayError;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> downstream) {
        ConcatArraySubscriber<T> parent = new ConcatArraySubscriber<>(sources, delayErrors, downstream);
        downstream.onSubscribe(parent);
        // Starts the first source; the same completion path later advances to each following one.
        parent.onComplete();
    }

    static final class ConcatArraySubscriber<T> extends SubscriptionArbiter implements FlowableSubscriber<T> {

        private static final long serialVersionUID = -8158322871608889516L;
        final Subscriber<? super T> downstream;

        final Publisher<? extends T>[] sources;

        final boolean delayErrors;

        final AtomicInteger wip;

        int index;

        long produced;

        List<Throwable> errors;

        ConcatArraySubscriber(Publisher<? extends T>[] sources, boolean delayErrors, Subscriber<? super T> actual) {
            super(false);
            this.downstream = actual;
            this.sources = sources;
            this.delayErrors = delayErrors;
            this.wip = new AtomicInteger();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onComplete() {
            // Only the call that raises the counter from 0 runs the loop; nested calls just bump
            // it so the running loop takes another pass.
            if (wip.getAndIncrement() == 0) {
                Publisher<? extends T>[] a = sources;
                int n = a.length;
                int i = index;
                while (i != n) {
                    Publisher<? extends T> p = a[i];

                    if (p == null) {
                        NullPointerException npe = new NullPointerException("A Publisher entry is null");
                        if (delayErrors) {
                            List<Throwable> list = errors;
                            if (list == null) {
                                list = new ArrayList<>(n - i + 1);
                                errors = list;
                            }
                            list.add(npe);
                            i++;
                            continue;
                        } else {
                            downstream.onError(npe);
                            return;
                        }
                    }

                    // Items delivered by the previous source are deducted from the outstanding
                    // request before switching, e.g. a request of 10 with 4 produced leaves 6 for
                    // the next source.
                    long r = produced;
                    if (r != 0) {
                        produced = 0L;
                        produced(r);
                    }

                    p.subscribe(this);

                    i++;
                    // index is stored so that a later completion, arriving after this loop has
                    // exited, resumes at the next source.
                    index = i;

                    // A zero count means no completion arrived during subscribe, so the loop exits
                    // and waits for the current source to finish.
                    if (wip.decrementAndGet() == 0) {
                        return;
                    }
                }

                List<Throwable> list = errors;
                if (list != null) {
                    // One delayed error is delivered as-is; several are wrapped in a
                    // CompositeException.
                    if (list.size() == 1) {
                        downstream.onError(list.get(0));
                    } else {
                        downstream.onError(new CompositeException(list));
                    }
                } else {
                    downstream.onComplete();
                }

                return;
            }
        }

        @Override
        public void onError(Throwable t) {
            if (delayErrors) {
                List<Throwable> list = errors;
                if (list == null) {
                    list = new ArrayList<>(sources.length - index + 1);
                    errors = list;
                }
                list.add(t);
                // With delayed errors a failed source is treated like a completed one, so the next
                // source is subscribed.
                onComplete();
            } else {
                downstream.onError(t);
            }
        }

        @Override
        public void onNext(T t) {
            produced++;
            downstream.onNext(t);
        }

        @Override
        public void onSubscribe(Subscription s) {
            setSubscription(s);
        }
    }
}
