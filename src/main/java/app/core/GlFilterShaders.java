/*
 * Holds GLSL fragment shader sources as strings. Each is built by prefixing a shared header to a
 * main that samples the frame texture and writes gl_FragColor. The colour filters and the time
 * effects live in separate arrays. effectNames and shaders both have six entries matched by index,
 * and index 0 of each array passes the frame through unchanged, with shaders reusing the filter
 * array's first entry.
 */
package app.core;

/**
 * Fragment shaders of the video editor. Each samples the video frame from an external OES texture
 * (sTexture) at vTextureCoord. filterShaders are the colour filters, in the order of FilterAdapter's
 * entries (0 is "None"); shaders are the time-based effects (uTime in seconds), 0 being none.
 */
public final class GlFilterShaders {

    /**
     * Every shader starts with this header. The extension directive enables samplerExternalOES and
     * has to come before any other statement. mediump supplies the default float precision that
     * GLSL ES fragment shaders otherwise lack. uTime is declared in every program, though only the
     * effect shaders read it.
     */
    private static final String HEAD = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform float uTime;\n";

    /**
     * The weights sum to 1.0, so dot(c.rgb, W) leaves a grey input at its own level: white stays
     * 1.0. It is prepended only to shaders that use W.
     */
    private static final String LUMA = "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n";

    private GlFilterShaders() {
    }

    /**
     * Each entry is a complete program source, so a caller compiles one by index. As worked
     * examples: Contrast maps 0.7 to (0.2 × 1.5) + 0.5 = 0.8. Haze at vTextureCoord.y 0.5 has d =
     * 0.15, turning 0.5 into 0.35 / 0.85 ≈ 0.41. Exposure multiplies by 2^0.6 ≈ 1.52. Edge samples
     * neighbours 1/512 apart in texture coordinates, not pixels.
     */
    public static final String[] filterShaders = {
            // None
            HEAD + "void main() { gl_FragColor = texture2D(sTexture, vTextureCoord); }",
            // Brightness
            HEAD + "void main() { vec4 c = texture2D(sTexture, vTextureCoord);"
                    + " gl_FragColor = vec4(clamp(c.rgb + vec3(0.15), 0.0, 1.0), c.a); }",
            // Bulge
            HEAD + "void main() { vec2 d = vTextureCoord - vec2(0.5); float r = length(d);"
                    + " vec2 uv = vTextureCoord; if (r < 0.5) { float p = 1.0 - smoothstep(0.0, 0.5, r);"
                    + " uv = vec2(0.5) + d * (1.0 - 0.5 * p); }"
                    + " gl_FragColor = texture2D(sTexture, uv); }",
            // Contrast
            HEAD + "void main() { vec4 c = texture2D(sTexture, vTextureCoord);"
                    + " gl_FragColor = vec4(clamp((c.rgb - 0.5) * 1.5 + 0.5, 0.0, 1.0), c.a); }",
            // Edge
            HEAD + LUMA + "void main() { float s = 1.0 / 512.0;"
                    + " float l = dot(texture2D(sTexture, vTextureCoord + vec2(-s, 0.0)).rgb, W);"
                    + " float r = dot(texture2D(sTexture, vTextureCoord + vec2(s, 0.0)).rgb, W);"
                    + " float t = dot(texture2D(sTexture, vTextureCoord + vec2(0.0, -s)).rgb, W);"
                    + " float b = dot(texture2D(sTexture, vTextureCoord + vec2(0.0, s)).rgb, W);"
                    + " float e = clamp(length(vec2(r - l, b - t)) * 4.0, 0.0, 1.0);"
                    + " gl_FragColor = vec4(vec3(e), 1.0); }",
            // Exposure
            HEAD + "void main() { vec4 c = texture2D(sTexture, vTextureCoord);"
                    + " gl_FragColor = vec4(clamp(c.rgb * pow(2.0, 0.6), 0.0, 1.0), c.a); }",
            // Gamma
            HEAD + "void main() { vec4 c = texture2D(sTexture, vTextureCoord);"
                    + " gl_FragColor = vec4(pow(c.rgb, vec3(1.6)), c.a); }",
            // Gray
            HEAD + LUMA + "void main() { vec4 c = texture2D(sTexture, vTextureCoord);"
                    + " gl_FragColor = vec4(vec3(dot(c.rgb, W)), c.a); }",
            // Haze
            HEAD + "void main() { vec4 c = texture2D(sTexture, vTextureCoord);"
                    + " float d = vTextureCoord.y * 0.3;"
                    + " gl_FragColor = vec4(clamp((c.rgb - vec3(d)) / (1.0 - d), 0.0, 1.0), c.a); }",
            // Luminance
            HEAD + LUMA + "void main() { vec4 c = texture2D(sTexture, vTextureCoord); float l = dot(c.rgb, W);"
                    + " gl_FragColor = vec4(mix(c.rgb, vec3(l), 0.5) * 1.1, c.a); }",
            // Sepia
            HEAD + "void main() { vec4 c = texture2D(sTexture, vTextureCoord);"
                    + " vec3 s = vec3(dot(c.rgb, vec3(0.393, 0.769, 0.189)),"
                    + " dot(c.rgb, vec3(0.349, 0.686, 0.168)), dot(c.rgb, vec3(0.272, 0.534, 0.131)));"
                    + " gl_FragColor = vec4(clamp(s, 0.0, 1.0), c.a); }",
            // Solarize
            HEAD + LUMA + "void main() { vec4 c = texture2D(sTexture, vTextureCoord);"
                    + " float l = dot(c.rgb, W); vec3 s = l > 0.5 ? vec3(1.0) - c.rgb : c.rgb;"
                    + " gl_FragColor = vec4(s, c.a); }",
            // Vignette
            HEAD + "void main() { vec4 c = texture2D(sTexture, vTextureCoord);"
                    + " float d = distance(vTextureCoord, vec2(0.5));"
                    + " gl_FragColor = vec4(c.rgb * (1.0 - smoothstep(0.3, 0.75, d)), c.a); }",
            // WB (warmer white balance)
            HEAD + "void main() { vec4 c = texture2D(sTexture, vTextureCoord);"
                    + " gl_FragColor = vec4(clamp(c.rgb * vec3(1.1, 1.0, 0.85), 0.0, 1.0), c.a); }",
            // Willow (soft black and white)
            HEAD + LUMA + "void main() { vec4 c = texture2D(sTexture, vTextureCoord); float l = dot(c.rgb, W);"
                    + " gl_FragColor = vec4(vec3(0.1 + 0.8 * l), c.a); }",
    };

    /** Length of one cycle of a time-based effect. */
    public static final long EFFECT_CYCLE_MS = 2000L;

    /**
     * Display names for the effect shaders. This array and shaders must keep the same length and
     * order.
     */
    public static final String[] effectNames = {"None", "Flash", "Shake", "Zoom", "RGB split", "Wave"};

    /**
     * The effects repeat over uTime. Flash peaks where |sin(π·uTime)| is 1, at uTime 0.5, 1.5 and
     * so on; the eighth power keeps each flash brief, mixing up to 70% white. Zoom samples with a
     * factor as low as 0.85 at those points, magnifying about 1.18×. Shake and Wave clamp their
     * coordinates, so shifted edges repeat border pixels.
     */
    public static final String[] shaders = {
            // None
            filterShaders[0],
            // Flash
            HEAD + "void main() { vec4 c = texture2D(sTexture, vTextureCoord);"
                    + " float f = pow(abs(sin(uTime * 3.14159)), 8.0);"
                    + " gl_FragColor = vec4(mix(c.rgb, vec3(1.0), f * 0.7), c.a); }",
            // Shake
            HEAD + "void main() { vec2 o = vec2(sin(uTime * 40.0), cos(uTime * 33.0)) * 0.01;"
                    + " gl_FragColor = texture2D(sTexture, clamp(vTextureCoord + o, 0.0, 1.0)); }",
            // Zoom
            HEAD + "void main() { float z = 1.0 - 0.15 * abs(sin(uTime * 3.14159));"
                    + " gl_FragColor = texture2D(sTexture, vec2(0.5) + (vTextureCoord - vec2(0.5)) * z); }",
            // RGB split
            HEAD + "void main() { float o = 0.01 * abs(sin(uTime * 6.0));"
                    + " float r = texture2D(sTexture, vTextureCoord + vec2(o, 0.0)).r;"
                    + " vec4 g = texture2D(sTexture, vTextureCoord);"
                    + " float b = texture2D(sTexture, vTextureCoord - vec2(o, 0.0)).b;"
                    + " gl_FragColor = vec4(r, g.g, b, g.a); }",
            // Wave
            HEAD + "void main() { vec2 uv = vTextureCoord;"
                    + " uv.x += sin(uv.y * 20.0 + uTime * 4.0) * 0.01;"
                    + " gl_FragColor = texture2D(sTexture, clamp(uv, 0.0, 1.0)); }",
    };
}
