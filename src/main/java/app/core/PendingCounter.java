/*
 * Adds to BaseState a count that starts at zero and changes atomically across threads.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

class PendingCounter extends BaseState {
    final AtomicInteger count = new AtomicInteger();
}
