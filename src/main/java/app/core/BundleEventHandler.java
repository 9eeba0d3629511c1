/*
 * Contract for string-named events: subscribers register a callback per event name, events carry a
 * Bundle, and additions and removals are announced by name.
 */
package app.core;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface BundleEventHandler {
    void subscribe(@NonNull String event, @NonNull EventSubscriber subscriber, @NonNull EventCallback callback);

    void sendEvent(@NonNull String event, @NonNull Bundle bundle);

    void notifyAdded(@NonNull String event);

    void notifyRemoved(@NonNull String event);
}
