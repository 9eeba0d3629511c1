/*
 * Subscribes to the source directly on the calling thread and wraps the observer so that events
 * pass through only until disposal. The scheduler is used only to run the upstream dispose.
 * dispose sets a volatile flag at once, which stops onNext and onComplete and reroutes onError to
 * RxJavaPlugins. It then schedules run, which disposes the upstream on the scheduler's thread.
 */
package app.core;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class SubscribeOnObservable extends Observable {

    final Scheduler scheduler;

    final ObservableSource source;

    public SubscribeOnObservable(ObservableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual( final Observer observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer, scheduler);
        source.subscribe(parent);
    }
    static final class SubscribeOnObserver
            implements Observer, Disposable, Runnable {

        final Observer downstream;

        final Scheduler scheduler;

        Disposable upstream;

        volatile boolean disposed;
        SubscribeOnObserver( final Observer downstream, final Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe( final Disposable d) {
            // If an upstream is already set, validate disposes the new one and reports a protocol
            // violation instead of replacing it.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Downstream receives this wrapper, so its dispose calls go through the scheduled
                // path below.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext( Object t) {
            if (!disposed) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError( Throwable t) {
            if (disposed) {
                RxJavaPlugins.onError(t);
                return;
            }
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (disposed) {
                return;
            }

            downstream.onComplete();
        }

        @Override
        public void dispose() {
            disposed = true;

            // Upstream is disposed on the scheduler (see run())
            scheduler.scheduleDirect(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {

            // upstream is set before downstream ever receives this wrapper, so it is non-null
            // here. A second dispose reruns this method and disposes the DISPOSED marker, which
            // does nothing.
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

    }
}
