/*
 * Each subscription wraps the downstream observer in a MapSuccessObserver holding the mapper and
 * subscribes it to the source. onSubscribe and errors pass through untouched, and only the success
 * value is replaced by the mapper's result.
 */
package app.core;

import java.util.Objects;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

/**
 * Maps the onSuccess value of a Single source to a new value/type.
 */
public final class SingleMapOp<T, R> extends Single<R> {

    final SingleSource<? extends T> source;

    final Function<? super T, ? extends R> mapper;

    public SingleMapOp(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super R> observer) {
        source.subscribe(new MapSuccessObserver<>(observer, mapper));
    }

    static final class MapSuccessObserver<T, R> implements SingleObserver<T> {

        final SingleObserver<? super R> downstream;

        final Function<? super T, ? extends R> mapper;

        MapSuccessObserver(SingleObserver<? super R> observer, Function<? super T, ? extends R> mapper) {
            this.downstream = observer;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {

            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            R result;
            // The mapper runs inside the try, so a thrown exception and a null result both end as
            // onError; requireNonNull turns null into a NullPointerException carrying the given
            // message. throwIfFatal rethrows fatal errors instead of delivering them.
            try {
                result = mapper.apply(value);
                Objects.requireNonNull(result, "The mapper function returned a null value.");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Routes through this observer's own onError, which forwards to downstream; the
                // return then skips downstream.onSuccess.
                onError(e);
                return;
            }
            downstream.onSuccess(result);
        }

        @Override
        public void onError(Throwable e) {

            downstream.onError(e);
        }

    }

}
