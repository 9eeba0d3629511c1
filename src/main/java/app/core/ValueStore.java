/*
 * Loads and saves a single StoredValue; either one may be null.
 */
package app.core;

import androidx.annotation.Nullable;

public interface ValueStore {

    @Nullable
    @ReadOperation StoredValue load();
    @WriteOperation void save(@Nullable StoredValue result);

}
