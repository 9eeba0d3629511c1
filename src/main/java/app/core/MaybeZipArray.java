/*
 * Collects the sources into an array, then combines one value from each through zipper. Zero
 * sources complete at once, and one source is mapped directly. Two or more go to a ZipCoordinator
 * that holds one inner observer per source and acts as the downstream's disposable.
 */
package app.core;

import java.util.Objects;

/**
 * Zips an iterable of MaybeSources via a function.
 *
 * @param <T> the common base value type
 * @param <R> the result type
 */
public final class MaybeZipArray<T, R> extends Single<R> {
    final Iterable<? extends MaybeSource<? extends T>> sourceIterable;
    final Mapper<? super Object[], ? extends R> zipper;

    public MaybeZipArray(Iterable<? extends MaybeSource<? extends T>> sources,
                         Mapper<? super Object[], ? extends R> zipper) {
        this.sourceIterable = sources;
        this.zipper = zipper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        // Starts with room for eight and grows by a quarter when full: 8 to 10, 10 to 12, 12 to
        // 15. Since n is at least 8 by then, the shift always adds something.
        MaybeSource<? extends T>[] sources = new MaybeSource[8];
        int n = 0;

        // Iterating a caller-supplied Iterable may throw; non-fatal failures become an error to
        // the observer before any source is subscribed.
        try {
            for (MaybeSource<? extends T> element : sourceIterable) {
                // A null element ends the whole zip with an error, and none of the earlier
                // elements are subscribed.
                if (element == null) {
                    EmptyDisposable.error(new NullPointerException("One of the sources is null"), observer);
                    return;
                }

                if (n == sources.length) {
                    MaybeSource<? extends T>[] b = new MaybeSource[n + (n >> 2)];
                    System.arraycopy(sources, 0, b, 0, n);
                    sources = b;
                }

                sources[n++] = element;
            }
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }

        if (n == 0) {
            EmptyDisposable.complete(observer);
            return;
        }

        // A single source needs no coordinator: its value is wrapped in a one-element array for
        // zipper.
        if (n == 1) {
            sources[0].subscribe(new SingleMap.MapSingleObserver<>(observer, new SingleZipper()));
            return;
        }

        ZipCoordinators.ZipCoordinator<T, R> parent = new ZipCoordinators.ZipCoordinator<>(observer, n, zipper);

        observer.onSubscribe(parent);

        for (int i = 0; i < n; i++) {
            // Stops subscribing the remaining sources if the coordinator was disposed while
            // earlier ones were subscribing.
            if (parent.isDisposed()) {
                return;
            }

            sources[i].subscribe(parent.observers[i]);
        }
    }

    final class SingleZipper implements Mapper<T, R> {
        @Override
        public R apply(T t) throws Throwable {
            R r = zipper.apply(new Object[]{t});
            return Objects.requireNonNull(r, "The zipper returned a null value");
        }
    }
}
