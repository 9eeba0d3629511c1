// Stand-in for the maker's library com.bsoft.core (not served): opens the app's store page and
// carries the rate dialog's callback.
package com.bsoft.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class RateHelper {
    private RateHelper() {
    }

    /** Called when the user accepts the rate dialog. */
    public interface Listener {
        void onRateAccepted();
    }

    /** The store app's page of this app, or the web page when no store app is installed. */
    public static void openStore(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
