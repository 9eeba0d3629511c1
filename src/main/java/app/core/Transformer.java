package app.core;

/**
 * A functional interface, so a lambda can turn an Observable into an ObservableSource.
 */
@FunctionalInterface
public interface Transformer {
  @NotNull
  ObservableSource transform(@NotNull Observable input);
}
