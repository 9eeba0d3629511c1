package com.media.bstech.slideshow.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.bstech.slideshow.view.SwitchButton;
import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Font panel of one text sticker: it tells which text it edits, then each picked font and the
 * bold switch.
 */
public class StickerPanel extends Fragment {

    public interface StickerEditCallback {
        void onFontSelected(Typeface typeface, int style);

        void onToggle(boolean checked);
    }

    public interface EditCallback {
        void setStickerIndex(int index);
    }

    private static final String ARG_FONTS = "fonts";
    private static final String ARG_INDEX = "index";
    private StickerEditCallback styleCallback;
    private EditCallback editCallback;

    public static StickerPanel newInstance(String[] fonts, int index, StickerEditCallback styleCallback, EditCallback editCallback) {
        StickerPanel panel = new StickerPanel();
        Bundle args = new Bundle();
        args.putStringArray(ARG_FONTS, fonts);
        args.putInt(ARG_INDEX, index);
        panel.setArguments(args);
        panel.styleCallback = styleCallback;
        panel.editCallback = editCallback;
        return panel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        SwitchButton bold = new SwitchButton(context);
        bold.setOnCheckedChangeListener((button, checked) -> {
            if (styleCallback != null) {
                styleCallback.onToggle(checked);
            }
        });
        root.addView(bold);
        String[] fonts = requireArguments().getStringArray(ARG_FONTS);
        if (fonts != null) {
            for (int i = 0; i < fonts.length; i++) {
                Typeface typeface = TextStickerPanel.typefaceOf(context, fonts, i);
                Button font = new Button(context);
                font.setText(R.string.editor_font);
                font.setTypeface(typeface);
                font.setOnClickListener(v -> {
                    if (styleCallback != null) {
                        styleCallback.onFontSelected(typeface, bold.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
                    }
                });
                root.addView(font);
            }
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (editCallback != null) {
            editCallback.setStickerIndex(requireArguments().getInt(ARG_INDEX));
        }
    }
}
