/*
 * Builds a vertical column of buttons in code for a bottom sheet. The factory used decides the
 * buttons: an ActionListener gives three, one per callback, and a plain Listener gives one. Both
 * fields are set only by newInstance and are not saved, so a sheet the system recreates shows no
 * buttons.
 */
package com.media.bstech.slideshow.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Bottom sheet with the choices for leaving the video editor: continue (primary), stay (secondary)
 * or discard (tertiary). A sheet built with a plain Listener has one action.
 */
public class OptionsBottomSheet extends BottomSheetDialogFragment {

    public interface Listener {
        void onAction();
    }

    public interface ActionListener {
        void onPrimaryAction();

        void onSecondaryAction();

        void onTertiaryAction();
    }

    private Listener listener;
    private ActionListener actionListener;

    public static OptionsBottomSheet newInstance(Listener listener) {
        OptionsBottomSheet sheet = new OptionsBottomSheet();
        sheet.listener = listener;
        return sheet;
    }

    public static OptionsBottomSheet newInstance(ActionListener listener) {
        OptionsBottomSheet sheet = new OptionsBottomSheet();
        sheet.actionListener = listener;
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // If both fields were set, the ActionListener would win. Each factory sets only one of
        // them.
        if (actionListener != null) {
            root.addView(button(R.string.editor_exit_continue, actionListener::onPrimaryAction));
            root.addView(button(R.string.editor_exit_keep, actionListener::onSecondaryAction));
            root.addView(button(R.string.editor_exit_discard, actionListener::onTertiaryAction));
        } else if (listener != null) {
            root.addView(button(R.string.editor_range_done, listener::onAction));
        }
        return root;
    }

    private Button button(int text, Runnable action) {
        Button button = new Button(requireContext());
        button.setText(text);
        // Every button dismisses the sheet before running its action, so an action that opens
        // another screen does not leave the sheet on top. Allowing state loss means a tap after
        // the host saved its state does not throw.
        button.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            action.run();
        });
        return button;
    }
}
