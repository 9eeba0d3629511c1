package app.core;

import android.content.DialogInterface;

/**
 * Shared dialog button listener: closes the dialog and does nothing else.
 */
public final class ClickListeners implements DialogInterface.OnClickListener {
    public static final ClickListeners defaultListener = new ClickListeners();

    private ClickListeners() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
