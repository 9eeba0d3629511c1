/*
 * Single-method interface mapping one raw RxJava Observable to another ObservableSource.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

@FunctionalInterface
public interface Transformer {
  @NotNull
  ObservableSource transform(@NotNull Observable input);
}
