/*
 * Supplies small OpenGL ES 2.0 helpers and the GLSL source of the slideshow transitions.
 * readStrings fills an array by index through transitionBody, which builds most bodies from the
 * body, mixBy and directional templates, so every entry defines the same function. The bodies use
 * getFromColor, getToColor, progress, ratio and luma without declaring them, so they compile only
 * inside shader code that declares those names. checkGlError and captureFrame issue GL calls and
 * need a current GL context on the calling thread.
 */
package app.core;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * GL helpers of the slideshow renderer and the GLSL transition bodies it draws with.
 */
public class GlUtils {
    private static final String TAG = "GlUtils";

    /** Two triangles covering clip space, two floats per vertex. */
    public static float[] createQuadVertices() {
        // Six (x, y) vertices forming the triangles (-1,-1), (1,-1), (-1,1) and (-1,1), (1,-1),
        // (1,1), which together cover the square from -1 to 1. A new array is returned on each
        // call.
        return new float[]{
                -1f, -1f, 1f, -1f, -1f, 1f,
                -1f, 1f, 1f, -1f, 1f, 1f};
    }

    /** Logs every pending GL error. */
    public static void checkGlError() {
        // Each glGetError call returns and clears one recorded error, so the loop drains them all
        // until GL_NO_ERROR. A single call would leave the rest to surface at a later check.
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            // Codes are logged in hex; for example, GL_INVALID_ENUM (1280) logs "GL error 0x500".
            Log.e(TAG, "GL error 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Reads back the drawn frame, width pixels wide and as high as the viewport, as RGBA.
     */
    public static ByteBuffer captureFrame(int width) {
        int[] viewport = new int[4];
        // Element 3 of the viewport (x, y, width, height) gives the height. The width comes from
        // the caller, so it should be the width the frame was drawn at.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        int height = Math.max(viewport[3], 0);
        // Four bytes per RGBA pixel, so 720 × 1280 needs 3,686,400 bytes, allocated direct and in
        // native byte order.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        // glReadPixels starts at the lower-left corner, so the first row in the buffer is the
        // bottom row of the frame.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        return pixels;
    }

    /**
     * The transition bodies by index (each defines vec4 transition(vec2 uv) over getFromColor,
     * getToColor, progress, ratio and the luma mask), in the order TransitionLibrary names them.
     * Indices without a transition of their own get the fade.
     */
    public static String[] readStrings(int count) {
        // One body per index from 0 to count - 1. Any index past the highest case still gets the
        // fade from the default branch.
        String[] bodies = new String[count];
        for (int i = 0; i < count; i++) {
            bodies[i] = transitionBody(i);
        }
        return bodies;
    }

    private static String body(String code) {
        // Wraps code in the shared signature, so every index yields a function with the same name
        // that the surrounding shader calls.
        return "vec4 transition(vec2 uv) {\n" + code + "}\n";
    }

    private static String mixBy(String weight) {
        // A weight of 0 shows the outgoing slide and 1 the incoming one; a step weight gives a
        // hard edge. For example, Wipe Right's step(uv.x, progress) at progress 0.3 shows the
        // incoming slide wherever uv.x ≤ 0.3.
        return body("  return mix(getFromColor(uv), getToColor(uv), " + weight + ");\n");
    }

    /** Both slides move by progress along (dx, dy); the incoming one follows the outgoing. */
    private static String directional(String dx, String dy) {
        // fract wraps the shifted coordinate back into the slide, and inside is 1 only while p
        // stays within 0..1. For Directional Left (1, 0) at progress 0.25, uv.x 0.8 gives p.x
        // 1.05, which is outside, so the pixel shows the incoming slide at x 0.05.
        return body("  vec2 p = uv + progress * vec2(" + dx + ", " + dy + ");\n"
                + "  vec2 f = fract(p);\n"
                + "  float inside = step(0.0, p.x) * step(p.x, 1.0) * step(0.0, p.y) * step(p.y, 1.0);\n"
                + "  return mix(getToColor(f), getFromColor(f), inside);\n");
    }

    /** Noise in 0..1 for a cell. */
    private static final String HASH = "fract(sin(dot(%s, vec2(12.9898, 78.233))) * 43758.5453)";

    /**
     * The cell expression is substituted as text for %s. Because it depends only on uv, each cell
     * keeps one fixed value for the whole transition.
     */
    private static String hash(String cell) {
        return String.format(HASH, cell);
    }

    /**
     * Every case returns a complete function and none falls through, so a new case needs its own
     * return.
     */
    private static String transitionBody(int index) {
        switch (index) {
            case 0: // Radial / Spiral luma masks
                // The mask is read with y flipped. A pixel with m 0.5 starts changing at progress
                // ≈ 0.45 and is done by 0.545, and the factor 1.1 lets m near 1 finish at progress
                // 1.
                return body("  float m = texture2D(luma, vec2(uv.x, 1.0 - uv.y)).r;\n"
                        + "  return mix(getFromColor(uv), getToColor(uv), smoothstep(m, m + 0.1, progress * 1.1));\n");
            case 1: // Angular
                // a maps the angle around the centre into 0..1. Pixels with a ≤ progress have
                // changed, so half a turn has changed at progress 0.5.
                return body("  vec2 p = uv - 0.5;\n"
                        + "  float a = (atan(p.y, p.x) + 3.14159265) / 6.28318531;\n"
                        + "  return mix(getFromColor(uv), getToColor(uv), step(a, progress));\n");
            case 2: // Bounce
                // y is the incoming slide's offset, (1 - progress)·|cos(3π·progress)|. It reaches
                // 0 at progress 1/6, 1/2 and 5/6 and rebounds to 0.67 at 1/3 and 0.33 at 2/3.
                return body("  float y = (1.0 - progress) * abs(cos(progress * 9.42477796));\n"
                        + "  return uv.y >= y ? getToColor(vec2(uv.x, uv.y - y)) : getFromColor(uv);\n");
            case 3: // Bow Tie Horizontal
                // At progress 0.5, the left and right triangles, where |uv.x - 0.5| ≥ |uv.y -
                // 0.5|, have turned. At progress 1 every pixel has, since the difference never
                // exceeds 0.5.
                return mixBy("step(abs(uv.y - 0.5) - abs(uv.x - 0.5), progress - 0.5)");
            case 4: // Bow Tie Vertical
                // Mirrors case 3: at progress 0.5 the top and bottom triangles have turned.
                return mixBy("step(abs(uv.x - 0.5) - abs(uv.y - 0.5), progress - 0.5)");
            case 5: // Butterfly Wave
                // The wave amplitude scales with sin(π·progress), so both ends are undistorted.
                // Adding 0.0001 keeps normalize from meeting a zero vector at the centre.
                return body("  vec2 p = uv - 0.5;\n"
                        + "  float w = sin(length(p) * 30.0 - progress * 10.0) * 0.03 * sin(progress * 3.14159265);\n"
                        + "  vec2 q = uv + normalize(p + 0.0001) * w;\n"
                        + "  return mix(getFromColor(q), getToColor(q), progress);\n");
            case 7: // Cannabis Leaf
                // Scaling x by ratio keeps the shape from being stretched. At progress 1 the
                // radius is at least 1.2, so with ratio 1 it passes the corners 0.71 away.
                return body("  vec2 p = (uv - 0.5) * vec2(ratio, 1.0);\n"
                        + "  float a = atan(p.y, p.x);\n"
                        + "  float shape = (1.0 + sin(a)) * (1.0 + 0.9 * cos(8.0 * a)) * 0.25;\n"
                        + "  return mix(getFromColor(uv), getToColor(uv), step(length(p), progress * (3.0 * shape + 1.2)));\n");
            case 8: // Circle: closes over the outgoing slide, opens on the incoming one
                // r shrinks from 0.75 to 0 at progress 0.5 and grows back to 0.75 by the end,
                // beyond the corner distance of 0.71; everything outside r is black.
                return body("  float d = distance(uv, vec2(0.5));\n"
                        + "  float r = abs(progress - 0.5) * 1.5;\n"
                        + "  vec4 c = progress < 0.5 ? getFromColor(uv) : getToColor(uv);\n"
                        + "  return d < r ? c : vec4(0.0, 0.0, 0.0, 1.0);\n");
            case 9: // Circle Open
                // The final radius is the half-diagonal plus 0.05. With ratio 1 it reaches about
                // 0.757 against corners at 0.707, so the soft 0.05 edge clears them by the end.
                return body("  float d = length((uv - 0.5) * vec2(ratio, 1.0));\n"
                        + "  float r = progress * (sqrt(0.25 * ratio * ratio + 0.25) + 0.05);\n"
                        + "  return mix(getFromColor(uv), getToColor(uv), 1.0 - smoothstep(r - 0.05, r, d));\n");
            case 10: // Color Phase
                // Each channel gets its own window: red over progress 0 to 0.6, green 0.2 to 0.8,
                // blue 0.4 to 1.0, and alpha 0 to 1.
                return body("  return mix(getFromColor(uv), getToColor(uv),\n"
                        + "      smoothstep(vec4(0.0, 0.2, 0.4, 0.0), vec4(0.6, 0.8, 1.0, 1.0), vec4(progress)));\n");
            case 11: // Colour Distance
                // Pixels where the two slides differ more change sooner. A distance of 1 doubles
                // the rate, completing at progress 0.5.
                return body("  vec4 a = getFromColor(uv);\n"
                        + "  vec4 b = getToColor(uv);\n"
                        + "  return mix(a, b, clamp(progress * (1.0 + distance(a, b)), 0.0, 1.0));\n");
            case 12: // Crazy Parametric Fun
                // The offset scales with sin(π·progress), so it vanishes at both ends.
                return body("  vec2 off = vec2(cos(uv.y * 20.0 + progress * 12.0), sin(uv.x * 20.0 + progress * 12.0))\n"
                        + "      * 0.05 * sin(progress * 3.14159265);\n"
                        + "  return mix(getFromColor(uv + off), getToColor(uv + off), progress);\n");
            case 14: // Crosshatch: cells turn from the centre out
                // d mixes centre distance (×0.6) with noise from a 40 × 40 grid (×0.4). Its
                // maximum of about 0.82 stays below 0.9, so every cell has turned by progress 1.
                return body("  float n = " + hash("floor(uv * 40.0)") + ";\n"
                        + "  float d = distance(uv, vec2(0.5)) * 0.6 + n * 0.4;\n"
                        + "  return mix(getFromColor(uv), getToColor(uv), step(d, progress * 0.9));\n");
            case 15: // Cross Warp
                // The right edge (uv.x 1) changes over progress 0 to 0.5; the left edge (uv.x 0)
                // changes over 0.5 to 1.
                return body("  float x = smoothstep(0.0, 1.0, progress * 2.0 + uv.x - 1.0);\n"
                        + "  return mix(getFromColor((uv - 0.5) * (1.0 - x) + 0.5), getToColor((uv - 0.5) * x + 0.5), x);\n");
            case 16: // Cube: two faces turning left
                // The seam moves from 1 to 0, and max(…, 0.0001) guards the divisions at the ends.
                // At progress 0.5 the vertical scale is 0.85, leaving black bands 0.075 high at
                // the top and bottom.
                return body("  float edge = 1.0 - progress;\n"
                        + "  float s = 1.0 - 0.15 * sin(progress * 3.14159265);\n"
                        + "  float y = (uv.y - 0.5) / s + 0.5;\n"
                        + "  if (y < 0.0 || y > 1.0) return vec4(0.0, 0.0, 0.0, 1.0);\n"
                        + "  if (uv.x < edge) return getFromColor(vec2(uv.x / max(edge, 0.0001), y));\n"
                        + "  return getToColor(vec2((uv.x - edge) / max(progress, 0.0001), y));\n");
            case 17: // Directional Down
                return directional("0.0", "1.0");
            case 18: // Directional Warp
                // d runs from 0 at uv (0, 1) to 1 at (1, 0), and the front runs from -0.1 to 1.1
                // so its ±0.1 band clears both corners. Near the front the outgoing slide is
                // sampled at down to 0.7 scale.
                return body("  float d = (uv.x + 1.0 - uv.y) * 0.5;\n"
                        + "  float front = progress * 1.2 - 0.1;\n"
                        + "  float m = smoothstep(front - 0.1, front + 0.1, d);\n"
                        + "  return mix(getToColor(uv), getFromColor(0.5 + (uv - 0.5) * (0.7 + 0.3 * m)), m);\n");
            case 19: // Directional Wipe
                // The same sweeping front as case 18, without the warp.
                return body("  float d = (uv.x + 1.0 - uv.y) * 0.5;\n"
                        + "  float front = progress * 1.2 - 0.1;\n"
                        + "  return mix(getToColor(uv), getFromColor(uv), smoothstep(front - 0.1, front + 0.1, d));\n");
            case 20: // Doom screen: columns melt down
                // Each of 30 columns falls at speed 1 + 0.5r. With r 0.5, the pixel at uv.y 0.5
                // changes at progress 0.4, when 0.5 + 0.4 × 1.25 passes 1.
                return body("  float r = fract(sin(floor(uv.x * 30.0) * 91.3458) * 47453.5453);\n"
                        + "  float y = uv.y + progress * (1.0 + r * 0.5);\n"
                        + "  return y > 1.0 ? getToColor(uv) : getFromColor(vec2(uv.x, y));\n");
            case 21: // Doorway
                // Each half of the outgoing slide moves outward by h, up to 0.5. The incoming
                // slide's divisor grows from 0.8 to 1, reaching normal size at progress 1.
                return body("  float h = 0.5 * progress;\n"
                        + "  if (uv.x < 0.5 - h) return getFromColor(vec2(uv.x + h, uv.y));\n"
                        + "  if (uv.x > 0.5 + h) return getFromColor(vec2(uv.x - h, uv.y));\n"
                        + "  return getToColor((uv - 0.5) / (0.8 + 0.2 * progress) + 0.5);\n");
            case 22: // Dreamy Zoom
                // The outgoing slide grows to 1.5× while the incoming one shrinks from 1.5× to 1×,
                // cross-fading over progress 0.2 to 0.8.
                return body("  vec2 c = uv - 0.5;\n"
                        + "  return mix(getFromColor(c / (1.0 + progress * 0.5) + 0.5),\n"
                        + "      getToColor(c / (1.5 - progress * 0.5) + 0.5), smoothstep(0.2, 0.8, progress));\n");
            case 24: // Fade Color: through black
                // Progress 0.25 is half outgoing and half black; the frame is fully black at 0.5.
                return body("  vec4 black = vec4(0.0, 0.0, 0.0, 1.0);\n"
                        + "  return progress < 0.5 ? mix(getFromColor(uv), black, progress * 2.0)\n"
                        + "      : mix(black, getToColor(uv), progress * 2.0 - 1.0);\n");
            case 25: // Fade Gray Scale
                // k = sin(π·progress), so both slides are fully grey halfway through and in colour
                // at the ends.
                return body("  vec4 a = getFromColor(uv);\n"
                        + "  vec4 b = getToColor(uv);\n"
                        + "  float k = sin(progress * 3.14159265);\n"
                        + "  vec4 ga = vec4(vec3(dot(a.rgb, vec3(0.299, 0.587, 0.114))), 1.0);\n"
                        + "  vec4 gb = vec4(vec3(dot(b.rgb, vec3(0.299, 0.587, 0.114))), 1.0);\n"
                        + "  return mix(mix(a, ga, k), mix(b, gb, k), progress);\n");
            case 26: // Fly Eye
                // A 20 × 20 grid of lenses shifts samples by up to ±0.05 at progress 0.5.
                return body("  vec2 off = (fract(uv * 20.0) - 0.5) * 0.1 * sin(progress * 3.14159265);\n"
                        + "  return mix(getFromColor(uv + off), getToColor(uv + off), progress);\n");
            case 27: // Glitch Displace
                // The shift per band (20 bands) changes ten times over the transition as
                // floor(progress × 10) steps, peaking at ±0.1. The slides swap over progress 0.4
                // to 0.6.
                return body("  float r = fract(sin(floor(uv.y * 20.0) * 12.9898 + floor(progress * 10.0)) * 43758.5453) - 0.5;\n"
                        + "  vec2 q = vec2(uv.x + r * 0.2 * sin(progress * 3.14159265), uv.y);\n"
                        + "  return mix(getFromColor(q), getToColor(q), smoothstep(0.4, 0.6, progress));\n");
            case 28: // Glitch Memories: colour channels split apart and back
                // Red and blue sample 0.03 to either side at progress 0.5 and line up at both
                // ends; alpha is forced to 1.
                return body("  vec2 o = vec2(sin(progress * 3.14159265) * 0.03, 0.0);\n"
                        + "  vec4 a = vec4(getFromColor(uv - o).r, getFromColor(uv).g, getFromColor(uv + o).b, 1.0);\n"
                        + "  vec4 b = vec4(getToColor(uv - o).r, getToColor(uv).g, getToColor(uv + o).b, 1.0);\n"
                        + "  return mix(a, b, progress);\n");
            case 29: // Grid Flip
                // Each cell of a 4 × 4 grid starts at r·0.5 and flips over 0.5 of progress, so all
                // cells finish by progress 1. w reaches 0 at t 0.5, where the cell is black and
                // swaps slide.
                return body("  float r = " + hash("floor(uv * 4.0)") + ";\n"
                        + "  float t = clamp((progress - r * 0.5) * 2.0, 0.0, 1.0);\n"
                        + "  float w = abs(cos(t * 3.14159265));\n"
                        + "  if (abs(fract(uv.x * 4.0) - 0.5) > w * 0.5) return vec4(0.0, 0.0, 0.0, 1.0);\n"
                        + "  return t < 0.5 ? getFromColor(uv) : getToColor(uv);\n");
            case 30: // Heart
                // The heart curve (x² + y² - 1)³ - x²y³ ≤ 0 grows as its scale divides by progress
                // × 2. The 0.0001 avoids dividing by zero at progress 0.
                return body("  vec2 p = (uv - vec2(0.5, 0.45)) * vec2(ratio, 1.0) * 1.2 / (progress * 2.0 + 0.0001);\n"
                        + "  float q = dot(p, p) - 1.0;\n"
                        + "  float f = q * q * q - p.x * p.x * p.y * p.y * p.y;\n"
                        + "  return mix(getFromColor(uv), getToColor(uv), step(f, 0.0));\n");
            case 31: // Hexagonalize: coarse cells in the middle of the change
                // At progress 0.5 there are 100 / 50 = 2 cells across. Within about 0.006 of
                // either end, sin × 50 < 1, so uv is used unchanged.
                return body("  float cells = 100.0 / max(1.0, floor(sin(progress * 3.14159265) * 50.0));\n"
                        + "  vec2 q = sin(progress * 3.14159265) * 50.0 < 1.0 ? uv : (floor(uv * cells) + 0.5) / cells;\n"
                        + "  return mix(getFromColor(q), getToColor(q), progress);\n");
            case 32: // Kaleidoscope
                // The angle folds into six mirrored 60° segments. The pull toward folded sampling
                // peaks at progress 0.5.
                return body("  vec2 p = uv - 0.5;\n"
                        + "  float seg = 6.28318531 / 6.0;\n"
                        + "  float m = abs(mod(atan(p.y, p.x), seg) - seg * 0.5);\n"
                        + "  vec2 q = mix(uv, 0.5 + length(p) * vec2(cos(m), sin(m)), sin(progress * 3.14159265));\n"
                        + "  return mix(getFromColor(q), getToColor(q), progress);\n");
            case 34: // Luminance Melt: dark parts change first
                // A pixel with luminance 0.5 changes between progress 0.417 and 0.583.
                return body("  vec4 a = getFromColor(uv);\n"
                        + "  float l = dot(a.rgb, vec3(0.299, 0.587, 0.114));\n"
                        + "  return mix(a, getToColor(uv), smoothstep(l - 0.1, l + 0.1, progress * 1.2 - 0.1));\n");
            case 35: // Morph
                // Each slide is displaced by its own red and green, up to ±0.1. The outgoing
                // slide's displacement grows with progress, while the incoming one's shrinks to 0.
                return body("  vec2 oa = (getFromColor(uv).rg - 0.5) * 0.2;\n"
                        + "  vec2 ob = (getToColor(uv).rg - 0.5) * 0.2;\n"
                        + "  return mix(getFromColor(uv + oa * progress), getToColor(uv - ob * (1.0 - progress)), progress);\n");
            case 37: // Multiply Blend
                // Halfway through, the product shows; channels of 0.8 and 0.5 give 0.4.
                return body("  vec4 a = getFromColor(uv);\n"
                        + "  vec4 b = getToColor(uv);\n"
                        + "  return progress < 0.5 ? mix(a, a * b, progress * 2.0) : mix(a * b, b, progress * 2.0 - 1.0);\n");
            case 39: // Pinwheel: four blades
                // k is the angle in quarter turns wrapped to 0..1, so all four blades sweep
                // together. Adding 4.0 keeps the mod argument positive.
                return body("  vec2 p = uv - 0.5;\n"
                        + "  float k = mod(atan(p.y, p.x) * 4.0 / 6.28318531 + 4.0, 1.0);\n"
                        + "  return mix(getFromColor(uv), getToColor(uv), step(k, progress));\n");
            case 40: // Polar Function
                // cos(5θ) gives five lobes. At progress 1 the radius ranges from 1.12 to 2.08,
                // beyond the corners when ratio is 1.
                return body("  vec2 p = (uv - 0.5) * vec2(ratio, 1.0);\n"
                        + "  float r = (1.0 + 0.3 * cos(5.0 * atan(p.y, p.x))) * progress * 1.6;\n"
                        + "  return mix(getFromColor(uv), getToColor(uv), step(length(p), r));\n");
            case 41: // Polka Dots Curtain
                // Ten dots across grow to radius 0.75, past a cell's corner distance of 0.707, so
                // the grid is fully covered by the end.
                return mixBy("step(length(fract(uv * 10.0) - 0.5), progress * 0.75)");
            case 42: // Radial sweep from twelve o'clock
                // fract wraps the angle into 0..1. The 1.05 factor and the 0.05 soft edge finish
                // even t near 1 exactly at progress 1.
                return body("  vec2 p = uv - 0.5;\n"
                        + "  float t = fract(atan(p.x, p.y) / 6.28318531 + 1.0);\n"
                        + "  return mix(getFromColor(uv), getToColor(uv), smoothstep(0.0, 0.05, progress * 1.05 - t));\n");
            case 43: // Random Squares
                // Each of the 10 × 10 squares turns once progress reaches its hash value.
                return mixBy("step(" + hash("floor(uv * 10.0)") + ", progress)");
            case 44: // Ripple
                // The amplitude 0.02·(1 - progress) fades to zero, and the rings move outward as
                // progress grows.
                return body("  vec2 p = uv - 0.5;\n"
                        + "  float w = sin(length(p) * 40.0 - progress * 20.0) * 0.02 * (1.0 - progress);\n"
                        + "  vec2 q = uv + normalize(p + 0.0001) * w;\n"
                        + "  return mix(getFromColor(q), getToColor(q), progress);\n");
            case 45: // Rotate Scale Fade
                // The slide turns once fully over the transition and shrinks to half size at 0.5;
                // samples outside the slide are black.
                return body("  float a = progress * 6.28318531;\n"
                        + "  float s = 1.0 - 0.5 * sin(progress * 3.14159265);\n"
                        + "  vec2 p = (uv - 0.5) / s;\n"
                        + "  vec2 q = vec2(cos(a) * p.x - sin(a) * p.y, sin(a) * p.x + cos(a) * p.y) + 0.5;\n"
                        + "  if (q.x < 0.0 || q.x > 1.0 || q.y < 0.0 || q.y > 1.0) return vec4(0.0, 0.0, 0.0, 1.0);\n"
                        + "  return mix(getFromColor(q), getToColor(q), progress);\n");
            case 46: // Simple Zoom
                // The outgoing slide is magnified up to 2×, and the cross-fade runs over progress
                // 0.3 to 1.0.
                return body("  return mix(getFromColor((uv - 0.5) / (1.0 + progress) + 0.5), getToColor(uv),\n"
                        + "      smoothstep(0.3, 1.0, progress));\n");
            case 47: // Squares Wire: squares grow along the diagonal
                // The square at uv (0, 0) is full by progress 0.667. At (1, 1) it starts at 0.333
                // and fills at 1.0.
                return body("  vec2 cell = fract(uv * 10.0);\n"
                        + "  float s = clamp(progress * 1.5 - (uv.x + uv.y) * 0.25, 0.0, 1.0);\n"
                        + "  float inside = step(abs(cell.x - 0.5), s * 0.5) * step(abs(cell.y - 0.5), s * 0.5);\n"
                        + "  return mix(getFromColor(uv), getToColor(uv), inside);\n");
            case 48: // Squeeze
                // The outgoing slide is squashed to height 1 - progress, and the space it leaves
                // shows the incoming slide; max guards the division at progress 1.
                return body("  float s = 1.0 - progress;\n"
                        + "  float y = (uv.y - 0.5) / max(s, 0.0001) + 0.5;\n"
                        + "  if (y < 0.0 || y > 1.0) return getToColor(uv);\n"
                        + "  return mix(getFromColor(vec2(uv.x, y)), getToColor(uv), progress);\n");
            case 49: // Stereo Viewer: tiles while the picture shrinks and grows back
                // fract repeats the picture as it shrinks to half size at progress 0.5.
                return body("  vec2 q = fract((uv - 0.5) / (1.0 - 0.5 * sin(progress * 3.14159265)) + 0.5);\n"
                        + "  return mix(getFromColor(q), getToColor(q), progress);\n");
            case 50: // Swap
                // Both slides shift horizontally while scaled down to 0.7 at midpoint. The
                // outgoing slide stays on top until 0.5 and the incoming one after.
                return body("  vec2 q = (uv - 0.5) / (1.0 - 0.3 * sin(progress * 3.14159265)) + 0.5;\n"
                        + "  vec2 a = q + vec2(progress, 0.0);\n"
                        + "  vec2 b = q - vec2(1.0 - progress, 0.0);\n"
                        + "  bool inA = a.x >= 0.0 && a.x <= 1.0 && a.y >= 0.0 && a.y <= 1.0;\n"
                        + "  bool inB = b.x >= 0.0 && b.x <= 1.0 && b.y >= 0.0 && b.y <= 1.0;\n"
                        + "  if (inB && (progress >= 0.5 || !inA)) return getToColor(b);\n"
                        + "  if (inA) return getFromColor(a);\n"
                        + "  return vec4(0.0, 0.0, 0.0, 1.0);\n");
            case 51: // Swirl
                return body("  vec2 p = uv - 0.5;\n"
                        + "  float k = sin(progress * 3.14159265) * 4.0 * max(0.0, 0.6 - length(p));\n"
                        + "  vec2 q = vec2(cos(k) * p.x - sin(k) * p.y, sin(k) * p.x + cos(k) * p.y) + 0.5;\n"
                        + "  return mix(getFromColor(q), getToColor(q), progress);\n");
            case 52: // Undulating Burn Out
                // n mixes 64 × 64 cell noise with centre distance and stays below about 0.8. edge
                // reaches 1.05, so every pixel has passed through the orange 0.05 band to the
                // incoming slide.
                return body("  float n = " + hash("floor(uv * 64.0)") + " * 0.3 + distance(uv, vec2(0.5)) * 0.7;\n"
                        + "  float edge = progress * 1.1 - 0.05;\n"
                        + "  if (n < edge - 0.05) return getToColor(uv);\n"
                        + "  if (n < edge) return vec4(1.0, 0.5, 0.1, 1.0);\n"
                        + "  return getFromColor(uv);\n");
            case 53: // Water Drop
                // The ripple affects only pixels within radius progress, and only the outgoing
                // slide is distorted.
                return body("  vec2 p = uv - 0.5;\n"
                        + "  float d = length(p);\n"
                        + "  vec2 q = d <= progress ? uv + p * sin(d * 30.0 - progress * 30.0) * 0.03 : uv;\n"
                        + "  return mix(getFromColor(q), getToColor(uv), progress);\n");
            case 54: // Wind
                // Each of 200 rows gets its own lead of up to 0.2. The front runs from -0.1 to 1.1
                // with a 0.1 soft edge.
                return body("  float r = fract(sin(floor(uv.y * 200.0) * 12.9898) * 43758.5453);\n"
                        + "  float front = progress * 1.2 - 0.1;\n"
                        + "  float m = 1.0 - smoothstep(front - 0.1, front, uv.x * 0.8 + r * 0.2);\n"
                        + "  return mix(getFromColor(uv), getToColor(uv), m);\n");
            case 55: // Window Blinds
                // Within each of ten strips, the part where fract(uv.y × 10) ≤ progress has
                // changed.
                return mixBy("step(fract(uv.y * 10.0), progress)");
            case 56: // Window Slice
                // Left slices lead. At uv.x 1, filling starts at progress 0.333 and completes at
                // 1.0.
                return mixBy("step(fract(uv.x * 10.0), progress * 1.5 - uv.x * 0.5)");
            case 57: // Wipe Down
                return mixBy("step(1.0 - progress, uv.y)");
            case 58: // Wipe Left
                return mixBy("step(1.0 - progress, uv.x)");
            case 59: // Wipe Right
                return mixBy("step(uv.x, progress)");
            case 60: // Wipe Up
                return mixBy("step(uv.y, progress)");
            case 61: // Directional Left
                return directional("1.0", "0.0");
            case 62: // Directional Up
                return directional("0.0", "-1.0");
            case 63: // Directional Right
                return directional("-1.0", "0.0");
            case 64: // Displacement by a luma map
                // The mask is read with y flipped, as in case 0, and offsets reach ±0.15. The
                // window progress × 1.4 - 0.2 lets m 0 start at once and m 1 finish at progress 1.
                return body("  float m = texture2D(luma, vec2(uv.x, 1.0 - uv.y)).r;\n"
                        + "  vec2 off = vec2(m - 0.5) * 0.3;\n"
                        + "  return mix(getFromColor(uv + off * progress), getToColor(uv - off * (1.0 - progress)),\n"
                        + "      smoothstep(m - 0.2, m + 0.2, progress * 1.4 - 0.2));\n");
            case 66: // Transition 2: the incoming slide slides in from the right, fading up
                // The incoming slide's left edge sits at x = 1 - progress, with the outgoing slide
                // to its left. The fade-in completes at progress 0.6.
                return body("  vec2 q = uv - vec2(1.0 - progress, 0.0);\n"
                        + "  if (q.x < 0.0) return getFromColor(uv);\n"
                        + "  return mix(getFromColor(uv), getToColor(q), smoothstep(0.0, 0.6, progress));\n");
            case 67: // Transition 3: zoom out of the old slide into the new one
                // The outgoing slide is sampled over an area growing to 1.5×, so it shrinks. The
                // incoming slide goes from 2× magnification to normal size.
                return body("  return mix(getFromColor((uv - 0.5) * (1.0 + progress * 0.5) + 0.5),\n"
                        + "      getToColor((uv - 0.5) * (0.5 + progress * 0.5) + 0.5), progress);\n");
            case 70: // DEF_TRANS_01: crossfade with a slow push in
                // The outgoing slide is magnified to 1.1× while the incoming one eases from 1.1×
                // to normal.
                return body("  vec2 c = uv - 0.5;\n"
                        + "  return mix(getFromColor(c / (1.0 + 0.1 * progress) + 0.5),\n"
                        + "      getToColor(c / (1.1 - 0.1 * progress) + 0.5), progress);\n");
            default: // 23 Fade, and indices without a transition of their own
                // A plain cross-fade: progress 0.25 shows 75% of the outgoing slide.
                return mixBy("progress");
        }
    }
}
