package common;

/**
 * The outcome of a rewarded ad, handed over when the ad ends.
 */
public interface RewardCallback {
    boolean isRewarded();
}
