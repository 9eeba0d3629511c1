/*
 * Static entry points for set helpers: each method passes its arguments straight to SetOperators,
 * PlatformSets or SetBuilders and returns that result unchanged. The class extends SetOperators
 * but still calls it through static references. The private constructor leaves the static methods
 * as the only way to use it.
 */
package app.core;

import java.util.Set;

public final class SetsKt extends SetOperators {
    /**
     * Private so no instance can be created.
     */
    private SetsKt() {
    }

    @NeverNull
    public static Set plus(@NeverNull Set set, Object obj) {
        return SetOperators.plus(set, obj);
    }

    @NeverNull
    public static Set setOf(Object obj) {
        return PlatformSets.setOf(obj);
    }

    @NeverNull
    public static Set setOfVararg(@NeverNull Object... objectArr) {
        return SetBuilders.setOfVararg(objectArr);
    }

    @NeverNull
    public static Set emptySet() {
        return SetBuilders.emptySet();
    }

    @NeverNull
    public static Set snapshot(@NeverNull Set set) {
        return SetBuilders.snapshot(set);
    }

    @SinceVersion(version = "1.3")
    @PublishedApiMarker
    @NeverNull
    public static Set createSet(int i) {
        // The int is passed through unchanged; how it is used is decided by PlatformSets.
        return PlatformSets.createSet(i);
    }

    @SinceVersion(version = "1.3")
    @PublishedApiMarker
    @NeverNull
    public static Set copySet(@NeverNull Set set) {
        return PlatformSets.copySet(set);
    }

    @NeverNull
    public static Set minus(@NeverNull Set set, Object obj) {
        return SetOperators.minus(set, obj);
    }

    @NeverNull
    public static Set union(@NeverNull Set set, @NeverNull Iterable iterable) {
        return SetOperators.union(set, iterable);
    }
}
