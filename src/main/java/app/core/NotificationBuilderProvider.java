/*
 * Single-method factory for Notification.Builder instances, restricted to library-group use.
 */
package app.core;

import android.app.Notification;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface NotificationBuilderProvider {
    Notification.Builder newBuilder();
}
