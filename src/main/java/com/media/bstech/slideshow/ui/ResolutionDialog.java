/*
 * Builds an AlertDialog that lists export resolutions as single-choice rows. setItems turns each
 * ResolutionOption into a label, appending the pro_mark string when the option is locked, and
 * pre-checks the option flagged checked. A tapped row is reported by its index into the given
 * list, and the caller supplies the title and positive button.
 */
package com.media.bstech.slideshow.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import common.ResolutionOption;

/**
 * Single-choice list of export resolutions; locked rows carry a PRO mark.
 */
public class ResolutionDialog {

    public interface OnItemSelectedListener {
        void onItemSelected(int which);
    }

    public static class Builder {
        private final Context context;
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(int titleRes) {
            builder.setTitle(titleRes);
            return this;
        }

        public Builder setItems(List<ResolutionOption> options, OnItemSelectedListener listener) {
            String[] labels = new String[options.size()];
            // -1 leaves no row checked. If several options are flagged checked, the last one wins.
            int checked = -1;
            for (int i = 0; i < options.size(); i++) {
                ResolutionOption option = options.get(i);
                labels[i] = option.locked ? option.label + " " + context.getString(com.videoshow.videomaker.videoeditor.slideshow.R.string.pro_mark) : option.label;
                if (option.checked) {
                    checked = i;
                }
            }
            // which is the position in options, so the caller maps it back to the same list.
            // Locked rows report their index too.
            builder.setSingleChoiceItems(labels, checked, (d, which) -> listener.onItemSelected(which));
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertDialog create() {
            return builder.create();
        }
    }
}
