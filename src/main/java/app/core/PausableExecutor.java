/*
 * Extends Executor with calls to pause, resume and query a paused state.
 */
package app.core;

import java.util.concurrent.Executor;

public interface PausableExecutor extends Executor {
    void pause();

    void resume();

    boolean isPaused();
}
