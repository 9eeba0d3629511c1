package app.core;

/**
 * What the ad loader reports for one full-screen ad: active once an ad was loaded for showing.
 */
public final class AdState extends StateBase {
    private final boolean loaded;

    public AdState(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public boolean isActive() {
        return loaded;
    }
}
