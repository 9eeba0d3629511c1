package app.core;

/**
 * A reported state that is either active or not.
 */
public abstract class StateBase {
    public abstract boolean isActive();
}
