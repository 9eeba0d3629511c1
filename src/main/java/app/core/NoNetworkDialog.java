/*
 * A DialogFragment showing a title, a message that an internet connection is needed, and an OK
 * button.
 */
package app.core;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Tells the user that the action needs an internet connection.
 */
public class NoNetworkDialog extends DialogFragment {

    public static NoNetworkDialog newInstance() {
        return new NoNetworkDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // OK has no listener, so it only dismisses the dialog; DialogFragment calls onCreateDialog
        // again when the dialog is recreated.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.no_internet_connection)
                .setMessage(R.string.msg_need_internet)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
