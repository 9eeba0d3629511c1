package app.core;

import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.Emitter;

/**
 * Functional callback that is handed an emitter to publish values to.
 *
 * @param <T> the type of items emitted by this action
 *
 */
@FunctionalInterface
public interface EmitterAction<T> {
    /**
     * Executes the emitter logic.
     *
     * @param e the emitter used to publish events
     * @throws Throwable if the emitter logic fails
     */
    void run(@NotNull Emitter<T> e) throws Throwable;
}
