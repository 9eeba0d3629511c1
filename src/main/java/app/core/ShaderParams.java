package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * GLSL pieces that TransitionRenderer formats into XRender's fragment template: the slide filters
 * (vec4 applyFilter(vec2 uv), built on the transition) and the parameter block (vec4 compose(vec4))
 * that lays the frame overlay, and with a blend video that video, over the filtered colour.
 */
public class ShaderParams {

    /** Frame overlay (frameX, theme + watermark + stickers) over the slide colour. */
    public static final String FRAGMENT_PARAMS =
            "vec4 compose(vec4 color) {\n"
            + "  vec4 frame = texture2D(frameX, vec2(_uv.x, 1.0 - _uv.y));\n"
            + "  return vec4(mix(color.rgb, frame.rgb, frame.a), 1.0);\n"
            + "}\n";

    /** The blend video (external texture) screened over the slide, then the frame overlay. */
    public static final String VIDEO_FRAGMENT_PARAMS =
            "uniform samplerExternalOES videoTexture;\n"
            + "vec4 compose(vec4 color) {\n"
            + "  vec4 video = texture2D(videoTexture, _uv);\n"
            + "  vec3 screen = 1.0 - (1.0 - color.rgb) * (1.0 - video.rgb);\n"
            + "  vec4 frame = texture2D(frameX, vec2(_uv.x, 1.0 - _uv.y));\n"
            + "  return vec4(mix(screen, frame.rgb, frame.a), 1.0);\n"
            + "}\n";

    private static final String LUMA = "float filterLum(vec4 c) {\n"
            + "  return dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "}\n";

    /** In FilterAdapter order: None, Brightness, Bulge, Contrast, Edge, Exposure, Gamma, Gray,
     * Haze, Luminance, Sepia, Solarize, Vignette, WB, Willow. */
    private static final List<String> FUNCTIONS = Collections.unmodifiableList(Arrays.asList(
            // None
            "vec4 applyFilter(vec2 uv) {\n"
            + "  return transition(uv);\n"
            + "}\n",
            // Brightness
            "vec4 applyFilter(vec2 uv) {\n"
            + "  vec4 c = transition(uv);\n"
            + "  return vec4(clamp(c.rgb + 0.15, 0.0, 1.0), c.a);\n"
            + "}\n",
            // Bulge: magnifies the centre within half the frame
            "vec4 applyFilter(vec2 uv) {\n"
            + "  vec2 p = uv - 0.5;\n"
            + "  float d = length(p);\n"
            + "  if (d < 0.5) {\n"
            + "    float k = d / 0.5;\n"
            + "    p *= 1.0 - 0.5 * (1.0 - k * k);\n"
            + "  }\n"
            + "  return transition(p + 0.5);\n"
            + "}\n",
            // Contrast
            "vec4 applyFilter(vec2 uv) {\n"
            + "  vec4 c = transition(uv);\n"
            + "  return vec4(clamp((c.rgb - 0.5) * 1.3 + 0.5, 0.0, 1.0), c.a);\n"
            + "}\n",
            // Edge: Sobel on luminance
            LUMA
            + "vec4 applyFilter(vec2 uv) {\n"
            + "  vec2 e = vec2(0.0015, 0.0015);\n"
            + "  float tl = filterLum(transition(uv + vec2(-e.x, e.y)));\n"
            + "  float t = filterLum(transition(uv + vec2(0.0, e.y)));\n"
            + "  float tr = filterLum(transition(uv + vec2(e.x, e.y)));\n"
            + "  float l = filterLum(transition(uv + vec2(-e.x, 0.0)));\n"
            + "  float r = filterLum(transition(uv + vec2(e.x, 0.0)));\n"
            + "  float bl = filterLum(transition(uv + vec2(-e.x, -e.y)));\n"
            + "  float b = filterLum(transition(uv + vec2(0.0, -e.y)));\n"
            + "  float br = filterLum(transition(uv + vec2(e.x, -e.y)));\n"
            + "  float gx = -tl - 2.0 * l - bl + tr + 2.0 * r + br;\n"
            + "  float gy = -tl - 2.0 * t - tr + bl + 2.0 * b + br;\n"
            + "  return vec4(vec3(clamp(length(vec2(gx, gy)), 0.0, 1.0)), 1.0);\n"
            + "}\n",
            // Exposure
            "vec4 applyFilter(vec2 uv) {\n"
            + "  vec4 c = transition(uv);\n"
            + "  return vec4(clamp(c.rgb * 1.4, 0.0, 1.0), c.a);\n"
            + "}\n",
            // Gamma
            "vec4 applyFilter(vec2 uv) {\n"
            + "  vec4 c = transition(uv);\n"
            + "  return vec4(pow(c.rgb, vec3(1.0 / 1.4)), c.a);\n"
            + "}\n",
            // Gray
            LUMA
            + "vec4 applyFilter(vec2 uv) {\n"
            + "  vec4 c = transition(uv);\n"
            + "  return vec4(vec3(filterLum(c)), c.a);\n"
            + "}\n",
            // Haze: whitens towards the top
            "vec4 applyFilter(vec2 uv) {\n"
            + "  vec4 c = transition(uv);\n"
            + "  return vec4(mix(c.rgb, vec3(1.0), 0.25 * uv.y), c.a);\n"
            + "}\n",
            // Luminance threshold
            LUMA
            + "vec4 applyFilter(vec2 uv) {\n"
            + "  vec4 c = transition(uv);\n"
            + "  return vec4(vec3(step(0.5, filterLum(c))), c.a);\n"
            + "}\n",
            // Sepia
            "vec4 applyFilter(vec2 uv) {\n"
            + "  vec4 c = transition(uv);\n"
            + "  vec3 s = vec3(dot(c.rgb, vec3(0.393, 0.769, 0.189)),\n"
            + "      dot(c.rgb, vec3(0.349, 0.686, 0.168)),\n"
            + "      dot(c.rgb, vec3(0.272, 0.534, 0.131)));\n"
            + "  return vec4(clamp(s, 0.0, 1.0), c.a);\n"
            + "}\n",
            // Solarize: inverts the bright half
            LUMA
            + "vec4 applyFilter(vec2 uv) {\n"
            + "  vec4 c = transition(uv);\n"
            + "  return vec4(mix(c.rgb, 1.0 - c.rgb, step(0.5, filterLum(c))), c.a);\n"
            + "}\n",
            // Vignette
            "vec4 applyFilter(vec2 uv) {\n"
            + "  vec4 c = transition(uv);\n"
            + "  float d = distance(uv, vec2(0.5));\n"
            + "  return vec4(c.rgb * (1.0 - 0.8 * smoothstep(0.3, 0.75, d)), c.a);\n"
            + "}\n",
            // WB: warmer white balance
            "vec4 applyFilter(vec2 uv) {\n"
            + "  vec4 c = transition(uv);\n"
            + "  return vec4(clamp(c.rgb * vec3(1.1, 1.0, 0.88), 0.0, 1.0), c.a);\n"
            + "}\n",
            // Willow: contrasted grey with a warm tint
            LUMA
            + "vec4 applyFilter(vec2 uv) {\n"
            + "  vec4 c = transition(uv);\n"
            + "  float l = clamp((filterLum(c) - 0.5) * 1.2 + 0.5, 0.0, 1.0);\n"
            + "  return vec4(vec3(l) * vec3(1.0, 0.97, 0.9), c.a);\n"
            + "}\n"));

    public static List<String> getFunctions() {
        return FUNCTIONS;
    }
}
