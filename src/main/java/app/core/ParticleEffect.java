package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * A frame animation of small round shapes drifting down over the slides and wrapping around.
 * Presets 1..PRESET_COUNT differ in colour, count, size and speed. Positions depend only on the
 * time, so preview and export draw the same picture at the same moment.
 */
public class ParticleEffect extends Effect {

    public static final int PRESET_COUNT = 8;

    private static final int[] COLORS = {Color.WHITE, 0xFFFF4F81, 0xFFFFD54F, 0xFF81D4FA,
            0xFFA5D6A7, 0xFFCE93D8, 0xFFFFAB91, 0xFFB0BEC5};
    private static final int[] ICONS = {R.drawable.anim_1, R.drawable.anim_2, R.drawable.anim_3, R.drawable.anim_4,
            R.drawable.anim_5, R.drawable.anim_6, R.drawable.anim_7, R.drawable.anim_8};

    private final int preset;
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ParticleEffect(int preset) {
        this(preset, 720, 720);
    }

    private ParticleEffect(int preset, int width, int height) {
        this.preset = preset;
        this.width = width;
        this.height = height;
        paint.setColor(COLORS[(preset - 1) % COLORS.length]);
        paint.setAlpha(200);
    }

    /**
     * Thumbnail drawable of preset position (1-based).
     */
    public static int iconOf(int position) {
        return ICONS[(position - 1) % ICONS.length];
    }

    @Override
    public Effect scaledTo(int width, int height) {
        return new ParticleEffect(preset, width, height);
    }

    @Override
    public void drawAt(Canvas canvas, long timeMs) {
        int count = 10 + preset * 3;
        float radius = Math.max(2f, width / (60f - preset * 3));
        // pixels per second, one screen height every 4 to 8 s
        float speed = height / (8f - preset * 0.5f);
        for (int i = 0; i < count; i++) {
            // fixed pseudo-random lane and phase per particle
            float lane = ((i * 7919) % 1000) / 1000f;
            float phase = ((i * 104729) % 1000) / 1000f;
            float y = (phase * (height + 2 * radius) + speed * timeMs / 1000f) % (height + 2 * radius) - radius;
            float sway = (float) Math.sin((timeMs / 1000f + phase * 6.28f) * 1.5f) * radius * 2f;
            float x = lane * width + sway;
            canvas.drawCircle(x, y, radius * (0.6f + 0.4f * phase), paint);
        }
    }
}
