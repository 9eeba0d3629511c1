/*
 * Value type for a named encoding: instances come from of(), and equality and hashing depend only
 * on the name.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class Encoding {
    private final String name;

    private Encoding(@NonNull String name) {
        // A null name throws NullPointerException here, so later methods never see a null name.
        this.name = Objects.requireNonNull(name, "name is null");
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Encoding)) {
            return false;
        }

        return name.equals(((Encoding) other).name);
    }

    public static Encoding of(@NonNull String name) {
        return new Encoding(name);
    }

    @Override
    public int hashCode() {
        // Equal names give equal name hashes, so the fixed XOR keeps hashCode consistent with
        // equals.
        return name.hashCode() ^ 0xf4243;
    }

    public String getName() {
        return name;
    }

    @Override
    @NonNull
    public String toString() {
        return "Encoding{" + "name=" + "\"" + name + "\"" + "}";
    }

}
