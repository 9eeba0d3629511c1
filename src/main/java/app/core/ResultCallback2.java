/*
 * Callback interface whose one method receives a ResponseInfo.
 */
package app.core;

public interface ResultCallback2 {
    void onResult(ResponseInfo info);
}
