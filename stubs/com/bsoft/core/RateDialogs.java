// Stand-in for the maker's library com.bsoft.core (not served): the "do you like the app" dialog
// shown before asking for a rating. Nothing is shown once the user has rated.
package com.bsoft.core;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.videoshow.videomaker.videoeditor.slideshow.R;

public final class RateDialogs {
    private RateDialogs() {
    }

    /** Shows the dialog; its positive button calls listener. Returns whether it was shown. */
    public static boolean show(Activity activity, RateHelper.Listener listener) {
        if (activity.isFinishing() || RateState.isRated(activity)) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_yes, (dialog, which) -> listener.onRateAccepted())
                .setNegativeButton(R.string.rate_dialog_no, null)
                .show();
        return true;
    }
}
