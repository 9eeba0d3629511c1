/*
 * Single-method callback that receives a Payload result through deliver.
 */
package app.core;

public interface ResultCallback {
    void deliver(Payload data);
}
