/*
 * Exposes the result of vIgvYr_3 on an RTZCBLMR as a SortedSet or as a Set; both methods make the
 * same call.
 */
package app.core;

import java.util.Set;
import java.util.SortedSet;

/**
 * Set views of a {@link com.google.common.collect.RTZCBLMR}.
 */
public final class SetViews<E> {

    public static SortedSet asSortedSet(com.google.common.collect.RTZCBLMR d) {
        return d.vIgvYr_3();
    }

    public static Set asSet(com.google.common.collect.RTZCBLMR d) {
        return d.vIgvYr_3();

    }

}
