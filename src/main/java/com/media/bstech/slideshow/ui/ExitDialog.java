/*
 * Shows a three-button alert whose save, delete and leave buttons each call one Listener method.
 * The listener comes from newInstance. If the dialog is rebuilt without one, for example after the
 * system recreates it, the listener is taken from the hosting activity. With neither, the buttons
 * only close the dialog.
 */
package com.media.bstech.slideshow.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Asks how to leave the preview: save the draft, delete it, or leave without saving.
 */
public class ExitDialog extends DialogFragment {

    public interface Listener {
        void onDeleteAndExit();

        void onSaveAndExit();

        void onExitWithoutSave();
    }

    /**
     * This is a plain field and is not in the arguments bundle, so it is lost on recreation.
     * onCreateDialog then falls back to the activity.
     */
    private Listener listener;

    public static ExitDialog newInstance(Listener listener) {
        ExitDialog dialog = new ExitDialog();
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The fallback is used only when no listener was given and the activity implements
        // Listener.
        if (listener == null && getActivity() instanceof Listener) {
            listener = (Listener) getActivity();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.exit_preview_title)
                .setMessage(R.string.exit_preview_message)
                .setPositiveButton(R.string.save_and_exit, (d, which) -> {
                    if (listener != null) listener.onSaveAndExit();
                })
                .setNegativeButton(R.string.delete_and_exit, (d, which) -> {
                    if (listener != null) listener.onDeleteAndExit();
                })
                .setNeutralButton(R.string.exit_without_save, (d, which) -> {
                    if (listener != null) listener.onExitWithoutSave();
                })
                .create();
    }
}
