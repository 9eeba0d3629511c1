/*
 * Base of the photo tools. A subclass supplies the title, the option names and render.
 * onViewCreated builds one option view per name; each option tap or slider move calls refresh,
 * which renders the source with the chosen index and slider amount into result and the preview.
 * Done passes result to the listener set by init and pops the back stack, while close only pops
 * it. result starts as the unchanged source, so Done before any change hands back the source
 * itself.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.function.Consumer;

/**
 * A photo tool screen: a row of options, a slider for their amount and the preview; done hands the
 * result to the listener. The effect and overlay tools are its two kinds.
 */
abstract class PixelToolFragment extends Fragment {

    private Consumer<Bitmap> listener;
    private Bitmap source;
    private Bitmap result;
    private ImageView preview;
    private SeekBar strength;
    /**
     * Index into names(). It starts at 0, so moving the slider before tapping any option renders
     * option 0.
     */
    private int chosen;

    /**
     * Sets the listener and source on an already built fragment and returns it with its own type,
     * so the call can wrap a subclass constructor. It must run before the view is created, since
     * onViewCreated reads source.
     */
    static <T extends PixelToolFragment> T init(T fragment, Consumer<Bitmap> listener, Bitmap bitmap) {
        ((PixelToolFragment) fragment).listener = listener;
        ((PixelToolFragment) fragment).source = bitmap;
        return fragment;
    }

    abstract int titleRes();

    abstract String[] names();

    /** The source with option index applied at amount (0..1). */
    abstract Bitmap render(Bitmap src, int index, float amount);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effect, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tool_title)).setText(titleRes());
        preview = view.findViewById(R.id.tool_preview);
        strength = view.findViewById(R.id.tool_strength);
        LinearLayout options = view.findViewById(R.id.tool_options);
        String[] names = names();
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            // Each option is inflated without attaching and then added in order, so the child at
            // position c matches names index c, which the selection loop relies on.
            TextView option = (TextView) LayoutInflater.from(requireContext()).inflate(R.layout.item_tool_option, options, false);
            option.setText(names[i]);
            option.setOnClickListener(v -> {
                chosen = index;
                // Marks only the tapped option selected and clears every other one.
                for (int c = 0; c < options.getChildCount(); c++) {
                    options.getChildAt(c).setSelected(c == index);
                }
                refresh();
            });
            options.addView(option);
        }
        strength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.tool_close).setOnClickListener(v -> close());
        view.findViewById(R.id.tool_done).setOnClickListener(v -> {
            if (listener != null && result != null) {
                listener.accept(result);
            }
            close();
        });
        result = source;
        preview.setImageBitmap(source);
    }

    private void close() {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private void refresh() {
        // Without a source there is nothing to render, and result stays null, so Done then calls
        // no listener.
        if (source == null) return;
        // The slider progress is divided by 100, so progress 40 gives amount 0.4.
        result = render(source, chosen, strength.getProgress() / 100f);
        preview.setImageBitmap(result);
    }
}
