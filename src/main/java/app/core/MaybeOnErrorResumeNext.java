/*
 * Passes the upstream's success or completion through unchanged. On error it asks resumeFunction
 * for a fallback source and continues with that. One ResumeNextObserver is the downstream's
 * disposable throughout: it holds the upstream subscription first and, after an error, the
 * fallback's, so disposing it reaches whichever one is current. If getting the fallback fails, the
 * original error and the new one are delivered together.
 */
package app.core;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Resumes the flow with a MaybeSource provided via a function in case the current Maybe
 * signals an onError.
 *
 * @param <T> the value type
 */
public final class MaybeOnErrorResumeNext<T> extends AbstractMaybeWithUpstream<T, T> {
    final Mapper<? super Throwable, ? extends MaybeSource<? extends T>> resumeFunction;

    public MaybeOnErrorResumeNext(MaybeSource<T> source,
                                  Mapper<? super Throwable, ? extends MaybeSource<? extends T>> resumeFunction) {
        super(source);
        this.resumeFunction = resumeFunction;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new ResumeNextObserver<T>(observer, resumeFunction));
    }

    static final class ResumeNextObserver<T>
            extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {

        /**
         * Needed because the class extends AtomicReference, which is Serializable.
         */
        private static final long serialVersionUID = 2026620218879969836L;

        final SingleObserver<? super T> downstream;

        final Mapper<? super Throwable, ? extends MaybeSource<? extends T>> resumeFunction;

        ResumeNextObserver(SingleObserver<? super T> actual, Mapper<? super Throwable,
                ? extends MaybeSource<? extends T>> resumeFunction) {
            this.downstream = actual;
            this.resumeFunction = resumeFunction;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first upstream subscription is accepted, and the downstream receives this
            // observer rather than the raw upstream disposable.
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            MaybeSource<? extends T> next;

            try {
                // A null fallback becomes a NullPointerException inside the try, so it is combined
                // with the original error just like a thrown one.
                next = Objects.requireNonNull(resumeFunction.apply(e), "The resumeFunction returned a null MaybeSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            // Empties the slot of the finished upstream so that the fallback's setOnce can store
            // its own subscription there.
            DisposableHelper.replace(this, null);

            next.subscribe(new FallbackObserver<T>(downstream, this));
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        static final class FallbackObserver<T> implements SingleObserver<T> {

            final SingleObserver<? super T> downstream;

            final AtomicReference<Disposable> parent;

            FallbackObserver(SingleObserver<? super T> actual, AtomicReference<Disposable> d) {
                this.downstream = actual;
                this.parent = d;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stores into the parent's slot so that disposing the parent cancels the fallback;
                // downstream already got onSubscribe and is not told again.
                DisposableHelper.setOnce(parent, d);
            }

            @Override
            public void onSuccess(T value) {
                downstream.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        }
    }
}
