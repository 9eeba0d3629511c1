package app.core;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A {@link ScheduledExecutorService} that is also a {@link ManagedScheduler}.
 *
 */
public interface ScheduledExecutorHolder extends ScheduledExecutorService, ManagedScheduler {
}
