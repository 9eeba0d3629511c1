/*
 * Holds one lazily created FirebaseAnalytics object for the process. The helpers fill a parameter
 * builder through a callback and then hand the built result to the analytics API. The instance is
 * created on first use under a lock, and setInstance can replace or clear it directly.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsKt {
    @Nullable
    private static volatile FirebaseAnalytics instance;
    @NonNull
    private static final Object lock = new Object();

    @NonNull
    public static final FirebaseAnalytics getAnalytics(@NonNull FirebaseEntry firebase) {
        // The receiver is only null-checked. The context comes from FirebaseEntry.INSTANCE, not
        // from this argument.
        NullChecks.checkNotNullParameter(firebase, "<this>");
        // This is double-checked locking. The volatile field lets the unlocked read see a fully
        // created object, and the second check inside the lock stops two threads from both
        // creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    Context applicationContext = ContextProvider.getInstance(FirebaseEntry.INSTANCE).getApplicationContext();
                    instance = FirebaseAnalytics.getInstance(applicationContext);
                }
            }
        }
        // Reads the volatile field once, so the value that is checked is the same value that is
        // returned even if setInstance runs at the same time.
        FirebaseAnalytics instance2 = instance;
        NullChecks.checkNotNull(instance2);
        return instance2;
    }

    @DeprecatedApi(message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
    public static final void setDefaultEventParameters(@NonNull FirebaseAnalytics firebaseAnalytics, @NonNull Function1<? super EventParamsBuilder, VoidResult> block) {
        NullChecks.checkNotNullParameter(firebaseAnalytics, "<this>");
        NullChecks.checkNotNullParameter(block, "block");
        EventParamsBuilder eventParamsBuilder = new EventParamsBuilder();
        // The block runs against a fresh builder before anything is sent, so all the parameters it
        // sets are applied in a single call.
        block.invoke(eventParamsBuilder);
        firebaseAnalytics.setDefaultEventParameters(eventParamsBuilder.build());
    }

    @DeprecatedApi(message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
    public static final void logEvent(@NonNull FirebaseAnalytics firebaseAnalytics, @NonNull String name, @NonNull Function1<? super ParamsBuilder, VoidResult> block) {
        NullChecks.checkNotNullParameter(firebaseAnalytics, "<this>");
        NullChecks.checkNotNullParameter(name, "name");
        NullChecks.checkNotNullParameter(block, "block");
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        block.invoke(paramsBuilder);
        firebaseAnalytics.logEvent(name, paramsBuilder.build());
    }

    /**
     * Writes without taking the lock. Passing null makes the next getAnalytics call create a new
     * instance.
     */
    public static final void setInstance(@Nullable FirebaseAnalytics firebaseAnalytics) {
        instance = firebaseAnalytics;
    }

    @Nullable
    public static final FirebaseAnalytics getInstance() {
        return instance;
    }

    @NonNull
    public static final Object getLock() {
        return lock;
    }
}
