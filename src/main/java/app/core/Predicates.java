/*
 * Static helpers for Predicate objects. Some build combined predicates by wrapping their arguments
 * in And, Or and Negate predicate classes or by picking an equality predicate; the others test
 * values directly.
 */
package app.core;

import android.annotation.SuppressLint;

import java.util.Objects;

public final class Predicates<T> {
    @SuppressLint("MissingNullability")
    static public <T> Predicate<T> not(@SuppressLint("MissingNullability") final Predicate<? super T> target) {
        // A null target throws here; the result is the target's own negate(), cast to
        // Predicate<T>.
        Objects.requireNonNull(target);
        return (Predicate<T>)target.negate();
    }

    @SuppressLint("MissingNullability")
    static public Predicate and(Predicate first, @SuppressLint("MissingNullability") Predicate second) {
        Objects.requireNonNull(second);
        return new AndPredicate(first, second);
    }

    @SuppressLint("MissingNullability")
    static public <T> Predicate<T> isEqualTo(@SuppressLint("MissingNullability") final Object target) {
        // A null target selects the shared NullPredicate.INSTANCE instead of an EqualPredicate.
        return (target == null)
                ? NullPredicate.INSTANCE
                : new EqualPredicate(target);
    }

    @SuppressLint("MissingNullability")
    static public Predicate or(Predicate first,  @SuppressLint("MissingNullability") Predicate second) {
        Objects.requireNonNull(second);
        return new OrPredicate(first, second);
    }
    static public boolean isNull(Object a) {
        return Objects.isNull(a);
    }
    @SuppressLint("MissingNullability")
    static public Predicate negate(Predicate predicate) {
        return new NegatePredicate(predicate);
    }
    /**
     * Short-circuits: b is tested only when a does not match.
     */
    static public boolean anyMatch(Predicate a, Predicate b, Object t) {
        return a.test(t) || b.test(t);
    }
    static public boolean notMatch( Predicate a, Object t) {
        return !a.test(t);
    }
    /**
     * Calls a.equals(b), so a null a throws, unlike Objects.equals.
     */
    static public boolean equal(Object a, Object b) {
        return a.equals(b);
    }
    /**
     * b is tested only when a matches.
     */
    static public boolean allMatch(Predicate a, Predicate b, Object t) {
        return a.test(t) && b.test(t);
    }


}
