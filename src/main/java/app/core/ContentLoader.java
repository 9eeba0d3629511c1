/*
 * Declares the loader's entry points: set up with a Context and listener, initialise with an
 * AdConfig, and load content for a placement id through either a listener or a callback with a
 * ZeroCountRunner.
 */
package app.core;

import android.content.Context;

public interface ContentLoader {
    void setup(final Context context, boolean resetCacheOnEnvChange,
            AdListener2 adListener2);

    void initWithOptions(final Context context,
            final AdConfig adConfig,
            final ZeroCountRunner zeroCountRunner,
            final AdCallback2 adCallback2);

    void loadAsync(final Context context, final String placementId,
            final AdConfig adConfig, final AdListener2 adRequest2);

    void loadWithOptions(final Context context,
            final String placementId,
            final AdConfig adConfig,
            final ZeroCountRunner zeroCountRunner,
            final AdCallback2 callback);

}
