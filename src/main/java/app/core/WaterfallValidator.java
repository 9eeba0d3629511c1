/*
 * Two static checks that pass selected arguments, each with a label, to
 * Intrinsics.checkNotNullParameter; the kn argument and errorPrefix are never passed.
 */
package app.core;

import com.ironsource.kj;
import com.ironsource.kn;
import com.ironsource.x;

import java.util.List;

public final class WaterfallValidator {

    public static void validateWaterfallInstances(kn instance, @NonNull List waterfallInstances,
                                                  @NonNull x winner) {
        Intrinsics.checkNotNullParameter(waterfallInstances, "waterfallInstances");
        // The label given here is winnerInstance, not the parameter name winner.
        Intrinsics.checkNotNullParameter(winner, "winnerInstance");
    }

    public static void validateInstance(kn instance, @NonNull x instanceInWaterfall,
                                        @Nullable String errorPrefix,
                                        @NonNull kj publisherDataHolder) {
        // Labelled instance, although the parameter is named instanceInWaterfall.
        Intrinsics.checkNotNullParameter(instanceInWaterfall, "instance");
        Intrinsics.checkNotNullParameter(publisherDataHolder, "publisherDataHolder");
    }
}
