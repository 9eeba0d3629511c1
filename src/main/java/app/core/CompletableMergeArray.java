/*
 * Subscribes every source and signals the observer once, after all of them have finished:
 * onComplete if none failed, otherwise onError with the gathered errors. A shared counter starts
 * one above the source count. Each inner observer decrements it on completion or on a recorded
 * error, and whoever brings it to zero terminates the observer. Disposing the composite cancels
 * the inner subscriptions and terminates the error container, so no final signal is sent.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;

/**
 * Subscribes to a fixed set of Completable sources, collects their errors
 * and terminates the observer once all of them have terminated.
 */
public final class CompletableMergeArray extends Completable {

    final CompletableSource [] sources;

    public CompletableMergeArray(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        CompositeDisposable set = new CompositeDisposable();
        // The extra count belongs to the subscribing loop. With three sources the counter starts
        // at 4, so even if all three finish synchronously it reaches 0 only at the decrement after
        // the loop.
        AtomicInteger wip = new AtomicInteger(sources.length + 1);
        AtomicThrowable errors = new AtomicThrowable();

        // Added first so that disposing the set also terminates the error container, which makes
        // the later terminate call emit nothing.
        set.add(new ErrorsDisposable(errors));

        observer.onSubscribe(set);

        for (CompletableSource c : sources) {
            if (set.isDisposed()) {
                return;
            }

            // A null source is recorded as an error and counted as finished, but the rest are
            // still subscribed.
            if (c == null) {
                errors.tryAddThrowableOrReport(new NullPointerException("A completable source is null"));
                wip.decrementAndGet();
                continue;
            }

            c.subscribe(new MergeInnerObserver(observer, set, errors, wip));
        }

        // Releases the loop's own count. An empty array goes from 1 to 0 here and completes at
        // once.
        if (wip.decrementAndGet() == 0) {
            errors.tryTerminateConsumer(observer);
        }
    }

    static final class MergeInnerObserver implements CompletableObserver {
        final CompletableObserver downstream;
        final CompositeDisposable disposables;
        final AtomicThrowable errors;
        final AtomicInteger remaining;

        MergeInnerObserver(CompletableObserver observer, CompositeDisposable set, AtomicThrowable error, AtomicInteger wip) {
            this.downstream = observer;
            this.disposables = set;
            this.errors = error;
            this.remaining = wip;
        }

        void countDown() {
            if (remaining.decrementAndGet() == 0) {
                errors.tryTerminateConsumer(downstream);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Counts down only if the error was recorded; once the container is terminated, the
            // error is reported to the global handler instead.
            if (errors.tryAddThrowableOrReport(e)) {
                countDown();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.disposables.add(d);
        }

        @Override
        public void onComplete() {
            countDown();
        }
    }

    static final class ErrorsDisposable implements Disposable {
        final AtomicThrowable errors;

        ErrorsDisposable(AtomicThrowable errors) {
            this.errors = errors;
        }

        @Override
        public void dispose() {
            errors.terminate();
        }

        @Override
        public boolean isDisposed() {
            return errors.isTerminated();
        }
    }
}
