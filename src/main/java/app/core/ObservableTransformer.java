/*
 * Maps a downstream SingleObserver to one that accepts upstream values; apply may throw any
 * Throwable.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.SingleObserver;

@FunctionalInterface
public interface ObservableTransformer<Downstream,Upstream> {
    @NotNull SingleObserver<? super Upstream> apply(@NotNull SingleObserver<? super Downstream> downstream) throws Throwable;
}
