package app.core;

/**
 * Turns the downstream observer into the observer subscribed upstream; apply may throw.
 */
@FunctionalInterface
public interface ObservableTransformer<Downstream,Upstream> {
    @NotNull SingleObserver<? super Upstream> apply(@NotNull SingleObserver<? super Downstream> downstream) throws Throwable;
}
