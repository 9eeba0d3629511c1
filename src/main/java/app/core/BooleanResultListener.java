/*
 * Listener type that nests a callback receiving one boolean result.
 */
package app.core;

public interface BooleanResultListener extends BaseListener {
    interface BooleanCallback {
        void onResult(boolean result);
    }
}
