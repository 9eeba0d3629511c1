/*
 * Shows a message with OK and Cancel buttons as an AlertDialog inside a DialogFragment. OK invokes
 * the action that was given to newInstance. The message is kept in the arguments bundle, so it
 * comes back when the dialog is recreated. The action is held only in a field, so it does not.
 */
package app.core;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks to confirm an action; OK runs it, Cancel only closes.
 */
public class ConfirmDialog extends DialogFragment {
    private Function0<Unit> onConfirm;

    /**
     * Use this instead of the constructor. The message goes into the arguments under "message",
     * where onCreateDialog reads it back, and the action is set straight on the field.
     */
    public static ConfirmDialog newInstance(String message, Function0<Unit> onConfirm) {
        Bundle args = new Bundle();
        args.putString("message", message);
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(args);
        dialog.onConfirm = onConfirm;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action is not kept across recreation, so a restored dialog has nothing to confirm.
        if (onConfirm == null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A restored dialog may have no action, so OK then just closes it.
                    if (onConfirm != null) {
                        onConfirm.invoke();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
