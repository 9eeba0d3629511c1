package common;

/**
 * Events a screen opened over the preview sends back to it.
 */
public final class PreviewEvents {
    private PreviewEvents() {
    }

    public interface Listener {
        /**
         * The premium or ad state changed (a purchase or a watched reward ad).
         */
        void onAdStateChanged();
    }
}
