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

import java.util.Random;

/**
 * Pixel effects on the photo (invert, posterize, vignette, grain, sketch) with a strength slider
 * that blends the effect over the original.
 */
public class EffectFragment extends Fragment {

    public interface Listener {
        void onImageChanged(Bitmap bitmap);
    }

    private static final String[] EFFECTS = {"None", "Invert", "Posterize", "Vignette", "Grain", "Sketch"};

    private Listener listener;
    private Bitmap source;
    private Bitmap result;
    private ImageView preview;
    private SeekBar strength;
    private int effect;

    public static EffectFragment newInstance(Listener listener, Bitmap bitmap) {
        EffectFragment fragment = new EffectFragment();
        fragment.listener = listener;
        fragment.source = bitmap;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effect, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tool_title)).setText(R.string.effect);
        preview = view.findViewById(R.id.tool_preview);
        strength = view.findViewById(R.id.tool_strength);
        LinearLayout options = view.findViewById(R.id.tool_options);
        for (int i = 0; i < EFFECTS.length; i++) {
            final int index = i;
            TextView option = (TextView) LayoutInflater.from(requireContext()).inflate(R.layout.item_tool_option, options, false);
            option.setText(EFFECTS[i]);
            option.setOnClickListener(v -> {
                effect = index;
                for (int c = 0; c < options.getChildCount(); c++) {
                    options.getChildAt(c).setSelected(c == index);
                }
                render();
            });
            options.addView(option);
        }
        strength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                render();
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
                listener.onImageChanged(result);
            }
            close();
        });
        result = source;
        preview.setImageBitmap(source);
    }

    private void close() {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private void render() {
        if (source == null) return;
        result = apply(source, effect, strength.getProgress() / 100f);
        preview.setImageBitmap(result);
    }

    /**
     * Each pixel is computed from the original and mixed back with it by amount (0..1).
     */
    static Bitmap apply(Bitmap src, int effect, float amount) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[in.length];
        Random random = new Random(w * 31L + h);
        float cx = w / 2f, cy = h / 2f;
        float maxDist = (float) Math.sqrt(cx * cx + cy * cy);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = in[i];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                int nr = r, ng = g, nb = b;
                switch (effect) {
                    case 1:
                        nr = 255 - r; ng = 255 - g; nb = 255 - b;
                        break;
                    case 2:
                        nr = (r / 64) * 85; ng = (g / 64) * 85; nb = (b / 64) * 85;
                        break;
                    case 3: {
                        float d = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy)) / maxDist;
                        float k = 1f - d * d;
                        nr = (int) (r * k); ng = (int) (g * k); nb = (int) (b * k);
                        break;
                    }
                    case 4: {
                        int n = random.nextInt(81) - 40;
                        nr = r + n; ng = g + n; nb = b + n;
                        break;
                    }
                    case 5: {
                        int right = in[y * w + Math.min(x + 1, w - 1)];
                        int down = in[Math.min(y + 1, h - 1) * w + x];
                        int lum = (r * 3 + g * 6 + b) / 10;
                        int edge = Math.abs(lum - luminance(right)) + Math.abs(lum - luminance(down));
                        nr = ng = nb = 255 - Math.min(255, edge * 4);
                        break;
                    }
                    default:
                        break;
                }
                out[i] = (c & 0xff000000)
                        | (FilterRenderer.clamp(r + (nr - r) * amount) << 16)
                        | (FilterRenderer.clamp(g + (ng - g) * amount) << 8)
                        | FilterRenderer.clamp(b + (nb - b) * amount);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static int luminance(int c) {
        return (((c >> 16) & 0xff) * 3 + ((c >> 8) & 0xff) * 6 + (c & 0xff)) / 10;
    }
}
