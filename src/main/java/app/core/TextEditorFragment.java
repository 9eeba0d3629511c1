/*
 * Tracks spacing progress, line spacing, opacity and colour so a reopened panel shows the current
 * values. The host's setters store a value and redraw the panel only when that value's tab is
 * open. openTab clears the options row and rebuilds it for the chosen tab. Spacing and opacity
 * share one SeekBar, whose meaning is decided by openTab at each change. Button taps reach
 * TextStyleListener; a tap on the open tab closes it.
 */
package app.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Style panel for the selected text sticker: a row of tabs (font, colour, style, alignment,
 * spacing, opacity, move) over one open panel. Every choice goes to the TextStyleListener.
 */
public class TextEditorFragment extends Fragment implements View.OnClickListener {
    /**
     * TAB_NONE means no panel is shown; the other values are matched against the tab ids in
     * onClick and drive the switch in openTab.
     */
    private static final int TAB_NONE = -1, TAB_FONT = 0, TAB_COLOR = 1, TAB_STYLE = 2, TAB_ALIGN = 3,
            TAB_SPACING = 4, TAB_OPACITY = 5, TAB_MOVE = 6;
    /**
     * Parallel to FONT_NAMES: index i of one labels index i of the other, so both must keep the
     * same length.
     */
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF,
            Typeface.MONOSPACE, Typeface.DEFAULT_BOLD};
    private static final String[] FONT_NAMES = {"Default", "Sans", "Serif", "Mono", "Bold"};
    /**
     * The swatch tick compares each entry with color, so a colour set from outside that is not in
     * this list shows no tick.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA};
    private static final String[] STYLE_NAMES = {"Normal", "Bold", "Italic", "Bold italic"};
    /**
     * Index order matches move(): 0 left, 1 right, 2 up, 3 down, 4 and 5 rotate left and right, 6
     * zoom in, 7 zoom out.
     */
    private static final String[] MOVES = {"\u2190", "\u2192", "\u2191", "\u2193", "\u21BA", "\u21BB", "+", "\u2212"};

    private TextStyleListener listener;
    /**
     * spacingProgress is the slider position (0–100); lineSpacing is the number shown beside it
     * and comes separately from the host.
     */
    private int spacingProgress;
    private int lineSpacing;
    /**
     * Alpha 0–255 on the slider, shown as a percentage.
     */
    private int opacity = 255;
    private int color = Color.WHITE;
    private int openTab = TAB_NONE;
    private View panel;
    private LinearLayout options;
    private SeekBar seek;
    private TextView seekValue;

    public static TextEditorFragment newInstance(int spacingProgress) {
        TextEditorFragment fragment = new TextEditorFragment();
        fragment.spacingProgress = spacingProgress;
        return fragment;
    }

    public TextEditorFragment setListener(TextStyleListener listener) {
        this.listener = listener;
        return this;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        // seekValue exists only after onViewCreated; openTab stays TAB_NONE until a tab is tapped,
        // so the text is only touched once the views are set.
        if (openTab == TAB_SPACING) seekValue.setText(String.valueOf(lineSpacing));
    }

    public void setSpacingProgress(int progress) {
        this.spacingProgress = progress;
        // A progress set in code reaches onProgressChanged with fromUser false, so it is not sent
        // back to the listener.
        if (openTab == TAB_SPACING) seek.setProgress(progress);
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        if (openTab == TAB_OPACITY) {
            seek.setProgress(opacity);
            // Integer percent: 128 gives 12800 / 255 = 50, 255 gives 100.
            seekValue.setText(String.valueOf(opacity * 100 / 255));
        }
    }

    public void setColor(int color) {
        this.color = color;
        // Re-running openTab rebuilds the swatches so the tick moves to the new colour.
        if (openTab == TAB_COLOR) openTab(TAB_COLOR);
    }

    public boolean hasOpenPanel() {
        return openTab != TAB_NONE;
    }

    public void closePanel() {
        openTab = TAB_NONE;
        // panel is null until onViewCreated, so the host may call this earlier without effect
        // beyond the state.
        if (panel != null) panel.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_editor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        panel = view.findViewById(R.id.text_panel);
        options = view.findViewById(R.id.text_panel_options);
        seek = view.findViewById(R.id.text_panel_seek);
        seekValue = view.findViewById(R.id.text_panel_value);
        int[] tabs = {R.id.tab_font, R.id.tab_color, R.id.tab_style, R.id.tab_align, R.id.tab_spacing,
                R.id.tab_opacity, R.id.tab_move, R.id.text_editor_done};
        for (int id : tabs) {
            view.findViewById(id).setOnClickListener(this);
        }
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skipping changes made in code keeps the host's setters from echoing values back
                // to it.
                if (!fromUser || listener == null) return;
                if (openTab == TAB_SPACING) {
                    spacingProgress = progress;
                    // Sends the raw 0–100 progress; the host answers with setLineSpacing for the
                    // shown value.
                    listener.onLineSpacingChanged(progress);
                } else if (openTab == TAB_OPACITY) {
                    opacity = progress;
                    seekValue.setText(String.valueOf(progress * 100 / 255));
                    listener.onTextAlphaChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The panel starts hidden with no tab open, whatever the layout's default.
        closePanel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_editor_done) {
            closePanel();
            if (getParentFragment() instanceof ImageEditorFragment) {
                ((ImageEditorFragment) getParentFragment()).handleBackPressed();
            }
            return;
        }
        // Any id not matched falls through to TAB_MOVE; only tab_move does so, since only these
        // ids have this handler.
        int tab = id == R.id.tab_font ? TAB_FONT : id == R.id.tab_color ? TAB_COLOR : id == R.id.tab_style ? TAB_STYLE
                : id == R.id.tab_align ? TAB_ALIGN : id == R.id.tab_spacing ? TAB_SPACING
                : id == R.id.tab_opacity ? TAB_OPACITY : TAB_MOVE;
        // A second tap on the open tab closes its panel.
        if (tab == openTab) {
            closePanel();
        } else {
            openTab(tab);
        }
    }

    private TextView addOption(String label, View.OnClickListener onClick) {
        TextView option = (TextView) LayoutInflater.from(requireContext()).inflate(R.layout.item_tool_option, options, false);
        option.setText(label);
        option.setOnClickListener(onClick);
        options.addView(option);
        return option;
    }

    private void openTab(int tab) {
        openTab = tab;
        panel.setVisibility(View.VISIBLE);
        options.removeAllViews();
        // Spacing and opacity show the shared slider and value; every other tab shows the options
        // row instead.
        boolean slider = tab == TAB_SPACING || tab == TAB_OPACITY;
        options.setVisibility(slider ? View.GONE : View.VISIBLE);
        seek.setVisibility(slider ? View.VISIBLE : View.GONE);
        seekValue.setVisibility(slider ? View.VISIBLE : View.GONE);
        switch (tab) {
            case TAB_FONT:
                for (int i = 0; i < FONTS.length; i++) {
                    final Typeface typeface = FONTS[i];
                    // Each label is drawn in its own typeface as a preview.
                    addOption(FONT_NAMES[i], v -> { if (listener != null) listener.onFontChanged(typeface); }).setTypeface(typeface);
                }
                break;
            case TAB_COLOR:
                for (final int c : COLORS) {
                    TextView swatch = addOption(" ", v -> {
                        // color is updated before the rebuild so the tick lands on the tapped
                        // swatch.
                        color = c;
                        if (listener != null) listener.onTextColorChanged(c);
                        openTab(TAB_COLOR);
                    });
                    swatch.setBackgroundColor(c);
                    swatch.setSelected(c == color);
                    swatch.setText(c == color ? "\u2713" : " ");
                    // White, yellow and cyan get a black tick so it stays visible on the light
                    // swatch.
                    swatch.setTextColor(c == Color.WHITE || c == Color.YELLOW || c == Color.CYAN ? Color.BLACK : Color.WHITE);
                }
                break;
            case TAB_STYLE:
                for (int i = 0; i < STYLE_NAMES.length; i++) {
                    final int style = i;
                    // The style index follows STYLE_NAMES: 0 normal, 1 bold, 2 italic, 3 bold
                    // italic.
                    addOption(STYLE_NAMES[i], v -> { if (listener != null) listener.onTextStyleChanged(style); });
                }
                break;
            case TAB_ALIGN:
                addOption(getString(R.string.align_left), v -> { if (listener != null) listener.onAlignNormal(); });
                addOption(getString(R.string.align_center), v -> { if (listener != null) listener.onAlignCenter(); });
                addOption(getString(R.string.align_right), v -> { if (listener != null) listener.onAlignOpposite(); });
                break;
            case TAB_SPACING:
                // The max is set before the progress so it is not clamped to the other tab's
                // range: moving from spacing (max 100) to opacity 200 would otherwise clamp to
                // 100.
                seek.setMax(100);
                seek.setProgress(spacingProgress);
                seekValue.setText(String.valueOf(lineSpacing));
                // Called after the slider is set, letting the host push its current values through
                // the setters.
                if (listener != null) listener.refreshSpacing();
                break;
            case TAB_OPACITY:
                seek.setMax(255);
                seek.setProgress(opacity);
                seekValue.setText(String.valueOf(opacity * 100 / 255));
                if (listener != null) listener.refreshOpacity();
                break;
            default:
                for (int i = 0; i < MOVES.length; i++) {
                    final int move = i;
                    // The arrow labels come from MOVES; the index picks the action in move().
                    addOption(MOVES[i], v -> move(move));
                }
                break;
        }
    }

    private void move(int move) {
        if (listener == null) return;
        switch (move) {
            // Each tap sends a step of 1; the host decides what one step means.
            case 0: listener.onTextMoveLeft(1); break;
            case 1: listener.onTextMoveRight(1); break;
            case 2: listener.onTextMoveUp(1); break;
            case 3: listener.onTextMoveDown(1); break;
            case 4: listener.onTextRotateLeft(1); break;
            case 5: listener.onTextRotateRight(1); break;
            case 6: listener.onTextZoomIn(1); break;
            default: listener.onTextZoomOut(1); break;
        }
    }
}
