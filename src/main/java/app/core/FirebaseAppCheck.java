/*
 * Abstract entry point for App Check tokens. getInstance fetches the component registered on a
 * FirebaseApp, and the no-argument form uses the default app. Implementations install a provider
 * factory, control auto-refresh, and return tokens as Task objects, either standard with an
 * optional forced refresh or limited-use.
 */
package app.core;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseAppCheck implements InteropAppCheckTokenProvider {

    @NonNull
    public static FirebaseAppCheck getInstance(@NonNull FirebaseApp firebaseApp) {
        return firebaseApp.get(FirebaseAppCheck.class);
    }

    @NonNull
    public static FirebaseAppCheck getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public abstract void installAppCheckProviderFactory(@NonNull AppCheckProviderFactory factory);

    public abstract void setTokenAutoRefreshEnabled(boolean isEnabled);

    @NonNull
    public abstract Task<AppCheckToken> getAppCheckToken(boolean forceRefresh);

    @SuppressLint("FirebaseLambdaLast")
    public abstract void installAppCheckProviderFactory(
            @NonNull AppCheckProviderFactory factory, boolean isTokenAutoRefreshEnabled);

    public abstract void ealvzx(@NonNull AppCheckListener listener);

    public abstract void htbcks(@NonNull AppCheckListener listener);

    @NonNull
    public abstract Task<AppCheckToken> getLimitedUseAppCheckToken();

    /**
     * Callback that receives the new token when it changes.
     */
    public interface AppCheckListener {

        void onAppCheckTokenChanged(@NonNull AppCheckToken token);
    }
}
