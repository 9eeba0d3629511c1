/*
 * Declares a callback exposing a name, a count, and a change notification that receives a
 * Payload2.
 */
package app.core;

public interface ItemCallback {
    String getName();

    int getCount();

    void onItemChanged(Payload2 eventPayload2);
}
