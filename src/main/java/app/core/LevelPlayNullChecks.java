/*
 * Holds two static guards for LevelPlayAdError and LevelPlayAdInfo arguments; each passes its
 * arguments, with their names, to Intrinsics.checkNotNullParameter and does nothing else.
 */
package app.core;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class LevelPlayNullChecks {
    /**
     * The receiver is never read.
     */
    public static void requireErrorAndInfo(com.ironsource.kh receiver, @NonNull2 LevelPlayAdError levelPlayAdError, @NonNull2 LevelPlayAdInfo levelPlayAdInfo) {
        Intrinsics.checkNotNullParameter(levelPlayAdError, "error");
        Intrinsics.checkNotNullParameter(levelPlayAdInfo, "adInfo");
    }

    public static void requireAdInfo(com.ironsource.kh receiver, @NonNull2 LevelPlayAdInfo levelPlayAdInfo) {
        Intrinsics.checkNotNullParameter(levelPlayAdInfo, "adInfo");
    }
}
