package app.core;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Small dialog builders.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** A spinner with a message that Back cannot close; the caller shows and dismisses it. */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }
}
