/*
 * Drives an animated transition between photos with OpenGL ES 2.0. A RenderThread producer fills
 * frameQueue with decoded frames. Either tickTransition (preview, timed by the wall clock) or
 * renderNextFrame (export, timed in frames) consumes those frames while holding the renderThread
 * monitor. Each draw uploads queue entries 0 and 1 as the from and to textures, plus an optional
 * luma mask and a CPU-drawn layer holding stickers, effects, theme and watermark, then sets the
 * progress uniform and draws the quad. When a segment's time is used up, the oldest frame is
 * released, the producer is notified and segmentIndex advances; playback resets once the
 * second-to-last segment finishes. initGl must run on the GL thread before any drawing, and
 * releaseGlResources undoes it.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.xiaopo.flying.sticker.Sticker;
import com.xrender.core.bmp.JniBitmapHolder;
import com.xrender.jninative.XRender;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The render engine 渲染引擎 receives frames from asynchronous processing
 * and renders the transition animation between two photos.
 * <p>
 * 与其说是Renderer,不如说是调度器.
 * <p>
 * --------关键Field--------
 * switchRequested: 是否请求了切换段
 *
 */
public abstract class TransitionRenderer {
    private static final String LOG_TAG = "jl";

    private static final int RGBA_FORMAT = GLES20.GL_RGBA;

    // GL_UNPACK_ROW_LENGTH / GL_PACK_ROW_LENGTH, GLES20 中未定义
    private static final int UNPACK_ROW_LENGTH = 3314;
    /**
     * Both values go straight to glPixelStorei around uploads and draws, either when encoding or
     * when DebugFlags.skipPixelStore is false.
     */
    private static final int PACK_ROW_LENGTH = 3330;

    /**
     * GLSL fragment snippet. It samples the movFrame sampler with the v coordinate flipped and
     * mixes it over the current fragment colour by its own alpha, so transparent MOV pixels leave
     * the transition visible.
     */
    private static final String MOV_FRAME_BLEND_SNIPPET = "   lowp vec4 movFrameTextureColor = texture2D(movFrame, vec2(_uv.x, 1.0 - _uv.y));\n" +
            "    gl_FragColor = mix(gl_FragColor, movFrameTextureColor, movFrameTextureColor.a);";

    // --------关键Field--------
    protected List<FrameEntry> segments;

    /**
     * 是否请求了切换段
     */
    protected boolean switchRequested;

    /**
     * Shared with the RenderThread that fills it. Entry 0 is the outgoing (from) frame and entry 1
     * the incoming (to) frame. Entry 0 is removed only while the renderThread monitor is held, and
     * producers are then notified.
     */
    protected Vector<CachedFile> frameQueue;
    private int vertexShaderId;
    private int fragmentShaderId;
    /**
     * Linked program built by compileShaders; it is reset to 0 by releaseGlResources.
     */
    protected int programId;
    /**
     * 过渡动画总时长
     */
    protected static final int TRANSITION_WINDOW_MS = 5000;

    /**
     * 重叠时长, 暂停时长
     */
    protected long overlapMs = 1000, pauseMs = 800;
    /**
     * 当前循环的起始时间
     */
    protected long cycleStartMs = 0;
    /**
     * While true, both tick methods only draw frame 0 as a still image. resetPlayback sets it, and
     * so does a failed encode in renderNextFrame.
     */
    protected boolean frameLoaded = false;
    private FloatBuffer vertexBuffer;
    /**
     * Quad vertex coordinates from GlUtils, copied into vertexBuffer by createVertexBuffer.
     */
    protected float[] vertices;

    protected VideoPlayer.PlaybackListener listener;
    /**
     * Index into segments of the transition now playing. compileShaders also uses it to pick the
     * shader function.
     */
    protected int segmentIndex = 0;
    /**
     * lastElapsedMs is the cycle time at the last progress report; positionMs is the overall
     * position passed to the listener.
     */
    protected long lastElapsedMs = 0, positionMs = 0;
    /**
     * Set by the seek-finished callback in startPlaybackAt. Until then, tickTransition draws
     * frames without advancing time.
     */
    protected boolean bufferingDone = false;
    /**
     * Effects rescaled to the view size; rebuilt by prepareBitmaps and refreshEffects.
     */
    private List<Effect> effects;
    /**
     * CPU layer uploaded as the frameX texture on each draw. Null before prepareBitmaps runs and
     * after releaseBitmaps.
     */
    private Bitmap frameBitmap;
    protected int viewWidth;
    protected int viewHeight;
    protected int progressLocation;
    /**
     * Theme layers plus watermark, composited once per prepareBitmaps and drawn on top of
     * frameBitmap.
     */
    private Bitmap overlayBitmap;
    private final String vertexShaderSource;
    private final String fragmentShaderSource;
    protected RenderThread renderThread;
    protected float scaleRatio = 0.5f;
    /**
     * Texture names for units 0 (from), 1 (to) and 3 (frameX), filled by createTextures.
     */
    protected final int[] toTexture = new int[1], fromTexture = new int[1], frameTexture = new int[1];
    protected boolean hasVideo = false;
    protected final int[] videoTexture = new int[1];

    protected Context context;
    // 掩码Texture
    private final int[] lumaTexture = new int[1];
    /**
     * Taken from the first segment only, in the constructor. It decides whether a luma texture is
     * created and uploaded.
     */
    protected TransitionConfig transitionConfig;

    protected boolean showWatermark = true;
    protected boolean transitionAdvanced = false;

    /**
     * Frame rate used for every conversion between frames and milliseconds, in export and in the
     * timeline.
     */
    protected int fps = 30;
    boolean texturesCreated = false;

    /**
     * Pacing state for MOV frames: the time of the last pop, and the overshoot carried into the
     * next interval.
     */
    long lastFrameMs = 0, frameLagMs = 0;
    /**
     * Offset into the current segment. The seek callback applies it once and then sets it to zero.
     */
    protected long pendingOffsetMs;
    protected long timestamp;
    /**
     * Transition position in 0..1, sent to the progress uniform on each draw.
     */
    protected float progress;

    /**
     * Reads the vertex and fragment shader sources as entries 0 and 1 of XRender.getStringShader.
     * transitionConfig stays null when ClockSource supplies no segments.
     */
    public TransitionRenderer(Context context) {
        this.context = context;
        progress = 0f;
        vertices = GlUtils.createQuadVertices();
        String[] shaders = XRender.getStringShader();
        vertexShaderSource = shaders[0];
        fragmentShaderSource = shaders[1];
        frameQueue = new Vector<>();
        segments = ClockSource.getInstance().getFrames();
        segmentIndex = 0;
        if (!segments.isEmpty()) {
            transitionConfig = segments.get(segmentIndex).config;
        }
    }

    /**
     * 重置播放状态：段索引归零、进度归零、缓冲标记清除
     */
    private void resetPlayback() {
        segmentIndex = 0;
        progress = 0;
        bufferingDone = false;
        // With frameLoaded true, the tick methods fall back to drawing frame 0 alone.
        frameLoaded = true;
        positionMs = 0;
        if (listener != null) listener.onPlaybackStopped();
        // Releasing and nulling the bitmaps makes the next prepareBitmaps rebuild the effects, the
        // overlay and the frame layer.
        releaseBitmaps();
    }

    /**
     * 绘制时间轴叠加层
     * <p>
     * 遍历所有关键帧, 判断是否应激活; 若有变化, 重绘叠加层 Bitmap.
     *
     * @param isRecording true: 录制模式(按帧号); false: 预览模式(按毫秒)
     */
    private void drawTimelineOverlay(boolean isRecording) {
        List<Keyframe2> keyframes = Timeline.getInstance().getKeyframes();
        boolean needRedraw = false; // 标记是否需要重绘叠加层

        if (isRecording) {
            // 录制模式: 按帧号比较, 当前帧号必须在 [startFrame, endFrame] 闭区间内
            for (Keyframe2 keyframe2 : keyframes) {
                // 将时间戳(毫秒)转换为帧号: frameNum = timeMs / 1000 * fps
                int startFrame = (int) ((keyframe2.startMs / 1000f) * fps);
                // Example: startMs 1500 and endMs 3000 at 30 fps give frames 45 to 90. The int
                // cast drops fractional frames.
                int endFrame = (int) ((keyframe2.endMs / 1000f) * fps);

                // renderNextFrame advances frameOffset in steps of fps * 0.2 (6 frames at 30 fps),
                // so keyframes switch on and off at that granularity.
                if (startFrame <= frameOffset && endFrame >= frameOffset) {
                    // 当前帧在关键帧时间范围内, 需要激活
                    if (!keyframe2.active) {
                        // 首次激活: 应用 sprite 的 alpha=255 + 缩放变换, 标记 active
                        needRedraw = true;
                        float scale = viewWidth * 1.0f / referenceWidth; // 根据当前视图宽度缩放到参考宽度
                        Sticker sprite = keyframe2.sprite;
                        sprite.setAlpha(255);
                        // With viewWidth 720 and referenceWidth 1080 the factor is 0.667. It is
                        // multiplied onto the sprite's current matrix.
                        sprite.getMatrix().postScale(scale, scale);
                        keyframe2.active = true;
                    }
                } else {
                    // 当前帧不在范围内
                    if (keyframe2.active) {
                        // 从激活变为未激活: 标记非活动
                        needRedraw = true;
                        keyframe2.active = false;
                    }
                }
            }
        } else {
            // 预览模式: 按毫秒比较. 当前时间必须在 [startMs, endMs] 闭区间内
            for (Keyframe2 keyframe2 : keyframes) {
                if (keyframe2.startMs <= positionMs && keyframe2.endMs >= positionMs) {
                    // 当前时间在关键帧时间范围内, 需要激活
                    if (!keyframe2.active) {
                        // 首次激活: 应用 sprite 的 alpha=255, 标记 active
                        needRedraw = true;
                        Sticker sprite = keyframe2.sprite;
                        sprite.setAlpha(255);
                        keyframe2.active = true;
                    }
                } else {
                    // 当前时间不在范围内
                    if (keyframe2.active) {
                        // 从激活变为未激活: 标记非活动
                        needRedraw = true;
                        keyframe2.active = false;
                    }
                }
            }
        }

        // 如果有激活状态变化, 重新合成叠加层 Bitmap
        if (needRedraw) {
            // 清除叠加层画布
            frameBitmap.eraseColor(Color.argb(0, 0, 0, 0));
            
            // Needs frameBitmap and overlayBitmap to exist, so prepareBitmaps must have run.
            // Active stickers are drawn first, with the theme and watermark layer on top.
            Canvas canvas = new Canvas(frameBitmap);
            
            // 遍历所有关键帧, 绘制激活的关键帧
            for (Keyframe2 keyframe2 : keyframes) {
                if (keyframe2.active) {
                    keyframe2.sprite.draw(canvas); // 渲染到叠加层画布
                }
            }
            
            // 主题/水印叠加到frameBitmap上
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }

    /**
     * 绘制帧画面(含时间轴/特效)
     * <p>
     * 清空并重绘 frameBitmap
     *
     * @param timeline true: 同时按帧号绘制时间轴关键帧; false: 不绘制时间轴
     */
    private synchronized void renderFrame(long timestampMs, boolean timeline) {
        // Synchronized on this, as refreshEffects is, so the effects list is never rebuilt while
        // this method iterates it. Returns with nothing drawn when the bitmaps are released.
        if (frameBitmap == null) return;

        frameBitmap.eraseColor(Color.argb(0, 0, 0, 0)); // 清除帧层
        if (frameBitmap == null || !frameBitmap.isMutable()) return;
        Canvas canvas = new Canvas(frameBitmap);

        if (timeline) {
            boolean needReDraw = false;
            List<Keyframe2> keyframes = Timeline.getInstance().getKeyframes();

            for (Keyframe2 keyframe2 : keyframes) {
                int startFrame = (int) (keyframe2.startMs / 1000f * fps);
                int endFrame = (int) (keyframe2.endMs / 1000f * fps);
                // Same closed-interval test as the recording branch of drawTimelineOverlay,
                // comparing against frameOffset.
                if (startFrame <= frameOffset && endFrame >= frameOffset) {
                    if (!keyframe2.active) {
                        // 从未激活 -> 激活
                        float scale = viewWidth * 1.0f / referenceWidth;
                        keyframe2.sprite.setAlpha(255);
                        keyframe2.sprite.getMatrix().postScale(scale, scale);
                        keyframe2.active = true;
                    }
                    // 画布已清空, 范围内的关键帧都要重绘
                    needReDraw = true;

                } else {
                    if (keyframe2.active) {
                        // 从激活 -> 未激活, 即标记
                        needReDraw = true;
                        // The inverse factor (referenceWidth / viewWidth) undoes the scale added
                        // on activation, so a keyframe that re-enters its range is not scaled
                        // twice.
                        keyframe2.sprite.getMatrix().postScale(referenceWidth * 1.0f / viewWidth, referenceWidth * 1.0f / viewWidth);
                        keyframe2.active = false;
                    }
                }
            }
            // 重绘处于激活状态的关键帧
            if (needReDraw) {
                // 绘制时间轴
                for (Keyframe2 keyframe2 : keyframes) {
                    if (keyframe2.active)
                        keyframe2.sprite.draw(canvas);
                }
            }
        }

        // 特效绘制
        for (Effect effect : effects) effect.drawAt(canvas, timestampMs);

        // 主题/水印绘制
        if (overlayBitmap != null) {
            // Drawn last, so the theme and watermark cover stickers and effects.
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }

    /**
     * 绘制主题叠加
     * <p>
     * 包含主题图层与水印
     */
    private void drawThemeOverlay() {
        // 初始化画布
        overlayBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        // Allocates a new bitmap the size of the view on every call and replaces overlayBitmap
        // with it.
        overlayBitmap.eraseColor(Color.argb(0, 0, 0, 0));
        Canvas canvas = new Canvas(overlayBitmap);

        // Theme: 全屏/顶部/底部/左侧/右侧图层
        if (themeIndex != 0) {
            // themeIndex 0 means no theme. Any other value indexes ThemeItem.getAll(), and a layer
            // whose resource id is 0 or less is skipped.
            ThemeItem item = ThemeItem.getAll().get(themeIndex);

            if (item.fullRes > 0) {
                Bitmap bitmap = BitmapLoader.decodeResourceProcessed(context, item.fullRes, viewWidth, viewHeight);
                canvas.drawBitmap(bitmap, 0, 0, null);
            }

            if (item.topRes > 0) {
                // 顶部图层
                Bitmap bitmap = BitmapLoader.decodeResourceFiltered(context, item.topRes, viewWidth);
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            if (item.bottomRes > 0) {
                // 底部图层
                Bitmap bitmap = BitmapLoader.decodeResourceFiltered(context, item.bottomRes, viewWidth);
                // The bottom layer is anchored to the bottom edge. For a canvas 1080 high and a
                // bitmap 200 high, it is drawn at y = 880.
                canvas.drawBitmap(bitmap, 0, canvas.getHeight() - bitmap.getHeight(), null);
            }
            if (item.leftRes > 0) {
                // 左侧图层
                Bitmap bitmap = BitmapLoader.decodeResourceTransformed(context, item.leftRes, viewHeight);
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            if (item.rightRes > 0) {
                // 右侧图层
                Bitmap bitmap = BitmapLoader.decodeResourceTransformed(context, item.rightRes, viewHeight);
                // The right layer is anchored to the right edge, at x = canvas width minus bitmap
                // width.
                canvas.drawBitmap(bitmap, canvas.getWidth() - bitmap.getWidth(), 0, null);
            }
        }

        // 水印: 右下角
        if (showWatermark) {
            int watermarkRes = ResourceIds2.ImageIds.DEFAULT_WATERMARK;
            // Chooses the watermark image by view height. Heights not listed keep the default
            // image.
            switch (viewHeight) {
                case 480 -> watermarkRes = ResourceIds2.ImageIds.WATERMARK_480;
                case 720 -> {}  // default watermark
                case 1080 -> watermarkRes = ResourceIds2.ImageIds.WATERMARK_1080;
                case 1440 -> watermarkRes = ResourceIds2.ImageIds.WATERMARK_1440;
                case 2160 -> watermarkRes = ResourceIds2.ImageIds.WATERMARK_1440;
            }
            Bitmap watermark = BitmapFactory.decodeResource(context.getResources(), watermarkRes);
            if (viewWidth == viewHeight) {
                // Square views get a watermark at 3/4 size using integer division; for example,
                // 200x80 becomes 150x60.
                watermark = BitmapLoader.scaleBitmap(watermark, watermark.getWidth() * 3 / 4, watermark.getHeight() * 3 / 4);
            }
            // Placed so its bottom-right corner meets the bottom-right corner of the canvas.
            canvas.drawBitmap(watermark, canvas.getWidth() - watermark.getWidth(), canvas.getHeight() - watermark.getHeight(), null);
        }

    }

    /**
     * 准备位图
     * <p>
     * 按视图尺寸准备特效列表, 绘制主题叠加层, 然后创建frameBitmap并绘入叠加层
     */
    private void prepareBitmaps() {
        // Acts only while frameBitmap is null. Repeated calls from initGl or setThemeIndex
        // therefore keep the existing layers until releaseBitmaps clears them.
        if (frameBitmap == null) {
            effects = new ArrayList<>();
            List<Effect> effectsToDraw = ThemeManager.getInstance().getEffects();
            for (Effect effect : effectsToDraw) {
                // Each effect from ThemeManager's current list is replaced by the result of
                // scaledTo for the view size.
                effects.add(effect.scaledTo(viewWidth, viewHeight));
            }
            drawThemeOverlay();
            // ----------------创建并绘制frameBitmap----------------
            frameBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            frameBitmap.eraseColor(Color.argb(0, 0, 0, 0));
            Canvas canvas = new Canvas(frameBitmap);
            // The new frame layer starts with the overlay drawn in, so the first upload already
            // shows the theme and watermark.
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }

    // OpenGL texture
    public static final int FIRST_INDEX = 0;

    /**
     * glVertexAttribPointer reads client memory, so the buffer is direct and in native byte order,
     * with 4 bytes per float. The position is reset to 0 after put so GL reads from the first
     * vertex.
     */
    private void createVertexBuffer() {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        ((Buffer) vertexBuffer).position(FIRST_INDEX);
    }

    /**
     * Points the program's position attribute at vertexBuffer as two floats per vertex, tightly
     * packed. The program must already be linked and in use.
     */
    private void bindPositionAttribute() {
        int positionLocation = GLES20.glGetAttribLocation(programId, "position");
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
    }

    /**
     * Assigns texture units: 0 from, 1 to, 2 luma, 3 frameX, 4 videoTexture. Each sampler uniform
     * is pointed at its unit, so the program must be current. texturesCreated keeps the generated
     * names across re-initialisation, but storage is re-allocated at the current view size on
     * every call.
     */
    private void createTextures() {
        if (!texturesCreated) {
            // -----------------------------fromTexture-----------------------------
            GLES20.glGenTextures(1, fromTexture, FIRST_INDEX);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fromTexture[FIRST_INDEX]);
        GlUtils.checkGlError();

        // data为null, 以创建一个指定宽高的空纹理
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, RGBA_FORMAT, viewWidth, viewHeight, 0, RGBA_FORMAT, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "from"), 0);

        // -----------------------------toTexture-----------------------------
        if (!texturesCreated)
            GLES20.glGenTextures(1, toTexture, FIRST_INDEX);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toTexture[FIRST_INDEX]);
        GlUtils.checkGlError();
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, RGBA_FORMAT, viewWidth, viewHeight, 0, RGBA_FORMAT, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "to"), 1);

        // ---------The Transition type Mask: 可选---------
        if (transitionConfig.hasLuma) {
            if (!texturesCreated) GLES20.glGenTextures(1, lumaTexture, FIRST_INDEX);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lumaTexture[FIRST_INDEX]);
            GlUtils.checkGlError();
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, RGBA_FORMAT, viewWidth, viewHeight, 0, RGBA_FORMAT, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "luma"), 2);
        }

        // ---------The Frame Texture---------
        if (!texturesCreated) GLES20.glGenTextures(1, frameTexture, FIRST_INDEX);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[FIRST_INDEX]);
        GlUtils.checkGlError();

        // 初始化为空纹理
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, RGBA_FORMAT, viewWidth, viewHeight, 0, RGBA_FORMAT, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "frameX"), 3);

        // ----------The Video Texture: Optional----------
        if (hasVideo) {
            if (!texturesCreated)
                GLES20.glGenTextures(1, videoTexture, FIRST_INDEX);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            // The video texture is bound as an external OES texture. No storage is allocated for
            // it here; only its sampler unit is set.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTexture[FIRST_INDEX]);
            GlUtils.checkGlError();
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "videoTexture"), 4);
        }
        texturesCreated = true;
    }

    /**
     * Sets progress to 0 and caches its location for bindTexturesAndDraw. ratio, _fromR and _toR
     * all receive the view aspect; for example, 1920x1080 gives 1.7778.
     */
    private void setRatioUniforms() {
        progressLocation = GLES20.glGetUniformLocation(programId, "progress");
        GLES20.glUniform1f(progressLocation, 0.0f);

        int ratioLocation = GLES20.glGetUniformLocation(programId, "ratio");
        GLES20.glUniform1f(ratioLocation, viewWidth * 1.0f / (viewHeight * 1.0f));
        int _fromRLocation = GLES20.glGetUniformLocation(programId, "_fromR");
        GLES20.glUniform1f(_fromRLocation, viewWidth * 1.0f / (viewHeight * 1.0f));
        int _toRLocation = GLES20.glGetUniformLocation(programId, "_toR");
        GLES20.glUniform1f(_toRLocation, viewWidth * 1.0f / (viewHeight * 1.0f));
    }

    /**
     * fragmentShaderSource is a format template filled, in order, with: the transition body, the
     * function chosen by the current segment's shaderIndex, the parameter block (video or plain),
     * and a two-space string.
     */
    private void compileShaders() {

        // ---------Shader: vertex---------
        vertexShaderId = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vertexShaderId, vertexShaderSource);
        GLES20.glCompileShader(vertexShaderId);

        // ---------Shader: fragment---------
        fragmentShaderId = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

        // hasVideo must be set before initGl. It chooses the video parameter block here and the
        // extra texture unit in createTextures.
        if (hasVideo) {
            // 适配视频纹理
            String sourceCode = String.format(fragmentShaderSource,
                    transitionConfig.transitionBody,
                    ShaderParams.getFunctions().get(segments.get(segmentIndex).shaderIndex),
                    ShaderParams.VIDEO_FRAGMENT_PARAMS,
                    "  ");
            GLES20.glShaderSource(fragmentShaderId, sourceCode);
        } else {
            // 默认过渡效果
            GLES20.glShaderSource(fragmentShaderId, String.format(fragmentShaderSource, transitionConfig.transitionBody, ShaderParams.getFunctions().get(segments.get(segmentIndex).shaderIndex), ShaderParams.FRAGMENT_PARAMS, "  "));
        }
        GLES20.glCompileShader(fragmentShaderId);

        // ---------Shader Program---------
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertexShaderId);
        GLES20.glAttachShader(programId, fragmentShaderId);
        GLES20.glLinkProgram(programId);
    }

    /**
     * 外部调用的渲染帧
     * <p>
     * 需要线程同步.
     *
     * @return 标记: 是否切换段
     */
    public boolean tickTransition() {
        // Returns false until a RenderThread exists. Everything after this holds the renderThread
        // monitor, which notifyAll below signals, so frameQueue stays fixed during a tick. A true
        // result means a new segment has started.
        if (renderThread == null) return false;
        synchronized (renderThread) {
            // Three cases: (1) both frames are ready and playing, so the transition is drawn; (2)
            // frameLoaded is set, so frame 0 is drawn as a still; (3) only one frame is left on
            // the last segment index, so it is held until playback ends.
            if (!frameLoaded && frameQueue.size() >= 2) {
                // ---------双帧均就绪,绘制OpenGL转场---------
                if (progress >= 1.0f) progress = 1.0f;
                // MOV 叠加帧: 到时间后取出下一帧
                if (useMovContainer && canPopFrame) {
                    frameSeq++;
                    frameAvailable = XRender.popMOVFrame();
                    canPopFrame = false;
                }
                bindTexturesAndDraw(false);

                long now = System.currentTimeMillis();
                // frameLagMs carries the overshoot of the previous interval so pacing does not
                // drift. At 25 MOV fps the interval is 40 ms; a 47 ms delta pops a frame on the
                // next tick and carries 7 ms forward.
                long frameDelta = now - lastFrameMs + frameLagMs;
                // 按 MOV 帧率决定下一次取帧
                if (bufferingDone && useMovContainer) {
                    double deltaMs = frameDelta;
                    if (deltaMs >= 1000.0 / XRender.getMOVFPS()) {
                        canPopFrame = true;
                        frameLagMs = (long) (deltaMs - 1000.0 / XRender.getMOVFPS());
                        lastFrameMs = now;
                    }
                }

                if (bufferingDone) {
                    // 首次缓冲完成：初始化循环起点
                    if (cycleStartMs == 0) cycleStartMs = System.currentTimeMillis();
                    // 计算循环经过时间
                    long cycleElapsedMs = System.currentTimeMillis() - cycleStartMs;
                    int segmentCount = segments.size();
                    // 累加已耗时
                    long tickDeltaMs = cycleElapsedMs - lastElapsedMs;
                    // The overlay is redrawn at a time that includes the delta not yet reported.
                    // Effects therefore move on every tick, although positionMs only steps every
                    // 200 ms.
                    renderFrame(positionMs + tickDeltaMs, false);

                    if (tickDeltaMs >= 200) {
                        // 每累积 200ms 通知一次播放器, 更新进度条
                        positionMs += tickDeltaMs;
                        if (listener != null) listener.onProgressUpdate(positionMs);
                        lastElapsedMs = cycleElapsedMs;
                    }

                    // 从 segments 读取过渡时长
                    long effectiveDuration = TRANSITION_WINDOW_MS - pauseMs - overlapMs;
                    if (segmentIndex < segmentCount) {
                        if (segments.isEmpty()) {
                            return false;
                        }
                        long segmentDurationMs = segments.get(segmentIndex).durationSec * 1000L;
                        if (useMovContainer) {
                            pauseMs = 0;
                            effectiveDuration = 500;
                        } else {
                            effectiveDuration = segments.get(segmentIndex).transitionSec * 1000L;
                            pauseMs = 0;
                        }
                        // Example without MOV: durationSec 4 and transitionSec 1 give
                        // effectiveDuration 1000, pauseMs 0 and overlapMs 3000. The photo is held
                        // still for 3 s, then transitions for 1 s. With MOV, the transition window
                        // is fixed at 500 ms.
                        overlapMs = segmentDurationMs - effectiveDuration - pauseMs;
                    }

                    // ---------进度计算与边界处理---------
                    if (progress >= 1.0f) {
                        progress = 1.0f;
                    } else progress = (float) (cycleElapsedMs - overlapMs) / effectiveDuration;
                    // 重叠期内强制进度为0
                    if (cycleElapsedMs < overlapMs) progress = 0f;
                    // 进入暂停段, 切换到下一张照片
                    if (cycleElapsedMs - overlapMs > effectiveDuration) {
                        // 暂停段进行段切换
                        if (!switchRequested && listener != null && segmentIndex < segmentCount - 1) {
                            // switchRequested limits onScrollTo to one call per segment
                            // while elapsed time sits past the transition. It is cleared at the
                            // real switch. The call is made only when a next segment exists.
                            switchRequested = true;
                            listener.onScrollTo(this.segmentIndex + 1);
                        }

                        progress = 1.0f;

                        // For every segment except the second-to-last, this equals
                        // segmentDurationMs, so the real switch follows as soon as elapsed time
                        // passes it. The second-to-last segment also waits for the last segment's
                        // nextOverlapSec.
                        long segmentEndMs = effectiveDuration + overlapMs + pauseMs;
                        if (segmentIndex == segmentCount - 2) {
                            // 倒数第2段预留最后1段的时长
                            segmentEndMs += segments.get(segmentCount - 1).nextOverlapSec * 1000L;
                        }
                        // Real switch here
                        if (cycleElapsedMs > segmentEndMs) {
                            switchRequested = false;
                            // ---------弹出已消耗的过去帧---------
                            CachedFile oldFrame = frameQueue.remove(0);
                            // The consumed from-frame is released. If its config uses a luma mask,
                            // that mask's native bitmap is released as well.
                            oldFrame.frame.release();
                            // 释放掩码
                            TransitionConfig config = oldFrame.config;
                            if (config != null && config.hasLuma) {
                                JniBitmapHolder holder = config.holder;
                                if (holder != null) {
                                    holder.release();
                                }
                            }
                            // ---------通知生产者,解锁下一个轮询---------
                            renderThread.notifyAll();
                            // ---------计算并通知播放进度---------
                            long consumedMs = System.currentTimeMillis() - cycleStartMs;
                            // Adds the time since the last 200 ms report, so positionMs covers the
                            // whole segment before the cycle restarts.
                            long remainingMs = consumedMs - lastElapsedMs;
                            positionMs += remainingMs;
                            if (listener != null) listener.onProgressUpdate(positionMs);

                            // ---------Reset for next cycle---------
                            cycleStartMs = System.currentTimeMillis();
                            lastElapsedMs = 0;
                            progress = 0;
                            transitionAdvanced = true;
                            segmentIndex++;
                            // Moving to index size - 1 ends playback and returns false. Otherwise
                            // true tells the caller that a new segment has begun.
                            if (segmentIndex >= segments.size() - 1) {
                                // ---------转场播完, 停止播放，归零计数与进度---------
                                resetPlayback();
                                return false;
                            }
                            return true;
                        }
                    }

                } else {
                    renderFrame(positionMs, false);
                }

            } else if (frameQueue.size() > 0 && frameLoaded) {
                // ---------仅渲染起始帧---------
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fromTexture[FIRST_INDEX]);
                if (!DebugFlags.skipPixelStore)
                    GLES20.glPixelStorei(UNPACK_ROW_LENGTH, viewWidth);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frameQueue.get(0).frame.getBitmap(), 0);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
                if (!DebugFlags.skipPixelStore)
                    GLES20.glPixelStorei(PACK_ROW_LENGTH, viewWidth);
            } else if (frameQueue.size() == 1 && segmentIndex == segments.size() - 1) {
                // Reached only when frameLoaded is false and one frame remains at the last segment
                // index. It draws that frame and, once buffering is done, waits overlapMs +
                // pauseMs. The increment then passes the last index, and resetPlayback runs.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fromTexture[FIRST_INDEX]);
                if (!DebugFlags.skipPixelStore)
                    GLES20.glPixelStorei(UNPACK_ROW_LENGTH, viewWidth);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frameQueue.get(0).frame.getBitmap(), 0);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
                if (!DebugFlags.skipPixelStore)
                    GLES20.glPixelStorei(PACK_ROW_LENGTH, viewWidth);

                if (bufferingDone) {
                    // 首次缓冲完成：初始化循环起点
                    if (cycleStartMs == 0) cycleStartMs = System.currentTimeMillis();
                    // 计算循环经过时间
                    long cycleElapsedMs = System.currentTimeMillis() - cycleStartMs;
                    // 累加已耗时
                    long tickDeltaMs = cycleElapsedMs - lastElapsedMs;
                    renderFrame(positionMs + tickDeltaMs, false);

                    if (tickDeltaMs >= 200) {
                        // 每累积 200ms 通知一次播放器, 更新进度条
                        positionMs += tickDeltaMs;
                        if (listener != null) listener.onProgressUpdate(positionMs);
                        lastElapsedMs = cycleElapsedMs;
                    }

                    // overlapMs and pauseMs keep the values left by the last transition tick.
                    if (cycleElapsedMs > overlapMs + pauseMs) {
                        // 停留结束, 进入下一段
                        switchRequested = false;

                        // Reset for next cycle---------
                        cycleStartMs = System.currentTimeMillis();
                        lastElapsedMs = 0;
                        progress = 0;
                        transitionAdvanced = true;

                        segmentIndex++;
                        if (segmentIndex >= segments.size() - 1) {
                            resetPlayback();
                            return false;
                        }
                        return true;
                    }

                }
            }

            return false;
        }

    }

    /**
     * Holds BaseView.lock throughout. If no thread is running, this thread releases the queued
     * frames and masks itself. Otherwise it clears the callback, asks the thread to stop,
     * interrupts it and waits on BaseView.lock, which returns only once another thread notifies
     * that lock. renderThread is null afterwards in both cases, so startThread builds a new one.
     */
    public void stopRendering() {
        // 关闭线程，等待其结束
        synchronized (BaseView.lock) {
            if (renderThread == null || !renderThread.isAlive()) {
                // 清空尚未消耗的帧队列
                for (CachedFile frame : frameQueue) {
                    frame.frame.release();
                    // 释放掩码
                    TransitionConfig config = frame.config;
                    if (config != null && config.hasLuma) {
                        config.holder.release();
                    }
                }
                frameQueue.clear();
            } else {
                renderThread.setCallback(null);
                renderThread.requestStop();
                renderThread.interrupt();
                try {
                    BaseView.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            renderThread = null;
        }
    }

    private String videoSourcePath = null;
    private int sourceFps = 25;

    /**
     * These values reach only a RenderThread created afterwards by startThread or startPlaybackAt.
     */
    public void setOutputConfig(String sourcePath, int fps) {
        videoSourcePath = sourcePath;
        sourceFps = fps;
    }

    int fpsCounter = 0;
    long fpsWindowStartMs = 0;

    /**
     * Counts calls over windows of at least 1 s and logs each count. In MOV mode, the tick runs
     * under the MOV container lock and only while waitingFirstFrame is true (initGl sets it;
     * releaseGlResources(true) clears it). Otherwise the method returns true without drawing.
     */
    public boolean renderAndCountFps() {
        if (fpsWindowStartMs == 0) fpsWindowStartMs = System.currentTimeMillis();
        fpsCounter++;
        boolean result = true;
        if(useMovContainer) {
            XRender.lockMOVContainer();
            if (waitingFirstFrame) {
                result = tickTransition();
            } else waitingFirstFrame = false;
            XRender.unlockMOVContainer();
        }else {
            result = tickTransition();
        }
        long elapsed = System.currentTimeMillis() - fpsWindowStartMs;

        if (elapsed >= 1000) {
            Log.d("tttt", "render fps: " + fpsCounter);
            fpsCounter = 0;
            // Zero makes the next call start a new window.
            fpsWindowStartMs = 0;
        }
        return result;
    }

    /**
     * prepareBitmaps does nothing while frameBitmap exists, so the new theme appears only after
     * releaseBitmaps has nulled the layers.
     */
    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
        prepareBitmaps();
    }

    /**
     * Frees both bitmaps through JniBitmapHolder and nulls the fields. renderFrame then returns
     * early, and bindTexturesAndDraw skips the frameX upload, until prepareBitmaps runs again.
     */
    void releaseBitmaps() {
        JniBitmapHolder viewBitmapHolder = new JniBitmapHolder(frameBitmap);
        viewBitmapHolder.release();
        viewBitmapHolder = new JniBitmapHolder(overlayBitmap);
        viewBitmapHolder.release();
        frameBitmap = null;
        overlayBitmap = null;
    }

    /**
     * 重新应用特效效果
     */
    public synchronized void refreshEffects() {
        // Synchronized with renderFrame, so a draw never sees a half-rebuilt list. effects must
        // already exist, so prepareBitmaps must have run.
        effects.clear();
        List<Effect> effectsToDraw = ThemeManager.getInstance().getEffects();
        for (Effect effect : effectsToDraw) effects.add(effect.scaledTo(viewWidth, viewHeight));
    }

    private int themeIndex = 0;


    /**
     * Creates a RenderThread only when none exists, and configures it with view size, start index,
     * output and callback before start, which is called every time.
     */
    public void startThread(int startIndex, VideoSurfacePlayer.SeekFinishedCallback callback) {
        if (renderThread == null) {
            renderThread = new RenderThread(context, segments, frameQueue);
            renderThread.configure(viewWidth, viewHeight);
            renderThread.setStartIndex(startIndex);
            renderThread.setOutput(videoSourcePath, sourceFps);
            renderThread.setCallback(callback);
        }
        renderThread.start();
    }

    /**
     * 执行OpenGL转场效果的核心方法。
     * <p>
     * 此方法负责将原始图像帧和目标图像帧绑定到纹理单元，并配置OpenGL状态以准备绘制。
     * 它处理了特定的配置分支，如视频模式和普通图像模式，并调用主OpenGL绘制调用。
     * </p>
     * <p>
     * 实际的渲染逻辑在 {@link GLES20#glDrawArrays} 调用中执行，由 {@link #fragmentShaderSource} 控制。
     * </p>
     * @param useHardwareEncoder 是否写入编码器
     * @return 结果码 (通常为0)
     */
    protected int bindTexturesAndDraw(boolean useHardwareEncoder) {
        // 将渲染目标设置为默认的FBO(帧缓冲对象)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // 应用当前使用的着色器程序
        GLES20.glUseProgram(programId);
        // 传入当前的过渡进度
        GLES20.glUniform1f(progressLocation, progress);

        // When encoding, unpack alignment 1 and row length viewWidth are set before each upload,
        // so bitmap rows are read without padding.
        if (useHardwareEncoder) GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);

        // 将 'from' 图像绑定到纹理单元0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fromTexture[FIRST_INDEX]);

        if (useHardwareEncoder) GLES20.glPixelStorei(UNPACK_ROW_LENGTH, viewWidth);

        // Queue entry 0 feeds the from texture and entry 1 the to texture. A missing entry leaves
        // that texture's previous contents.
        if (frameQueue.size() > 0) GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frameQueue.get(0).frame.getBitmap(), 0);

        // 将 'to' 图像绑定到纹理单元1
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toTexture[FIRST_INDEX]);

        if (useHardwareEncoder) GLES20.glPixelStorei(UNPACK_ROW_LENGTH, viewWidth);

        if (frameQueue.size() > 1) {
            Bitmap _tmp = frameQueue.get(1).frame.getBitmap();
            if (_tmp != null) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, _tmp, 0);
            }
        }

        //---------掩码图像---------
        if (transitionConfig.hasLuma && frameQueue.size() > 0 && frameQueue.get(0).config != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lumaTexture[FIRST_INDEX]);

            if (useHardwareEncoder) GLES20.glPixelStorei(UNPACK_ROW_LENGTH, viewWidth);

            Bitmap _mask = frameQueue.get(0).config.holder.getBitmap();
            if (_mask != null) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, _mask, 0);
            }
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[FIRST_INDEX]);

        if (useHardwareEncoder) GLES20.glPixelStorei(UNPACK_ROW_LENGTH, viewWidth);

        // While a MOV frame is available and writeMOVFrame has not yet succeeded, that call takes
        // the place of the frameBitmap upload. After the first success, frameBitmap is uploaded
        // again.
        if (frameAvailable && useMovContainer && writeFrameNeeded) {
            if (XRender.writeMOVFrame()) {
                writeFrameNeeded = false;
            }
        } else if (frameBitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frameBitmap, 0);
        }

        if (hasVideo) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTexture[FIRST_INDEX]);
        }

        // 核心执行步：使用当前绑定的上下文绘制三角形
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
        if (useHardwareEncoder) GLES20.glPixelStorei(PACK_ROW_LENGTH, viewWidth);

        int code = 0;
        // Only the encoder path can return a non-zero result, namely the value of writeVideoFrame.
        // The frame is captured for viewWidth afterwards.
        if (useHardwareEncoder) code = XRender.writeVideoFrame(null);

        if (useHardwareEncoder) GlUtils.captureFrame(viewWidth);
        return code;
    }

    /**
     * frameCounter counts frames within the current export segment. frameOffset is the timeline
     * frame used for keyframes. drawnFrames counts every successfully drawn frame.
     */
    private long frameCounter = 0, frameOffset = 0, drawnFrames = 0;
    /**
     * Lets tickTransition pop the first MOV frame at once; afterwards the pacing block sets it.
     */
    private boolean canPopFrame = true;


    /**
     * 渲染下一帧画面的入口方法。
     * <p>
     * 此方法通过检查帧队列来控制渲染流程。当队列准备好时，它会调用 {@link #bindTexturesAndDraw(boolean)}
     * 来执行实际的OpenGL渲染。它还管理转场进度以及叠加层的更新。
     * </p>
     *
     * @return -1（帧未就绪），-2（编码失败），0（结束），1（继续）。
     */
    public int renderNextFrame(boolean encodeEnable) {
        // Export counterpart of tickTransition. Time is measured in frames at fps instead of the
        // wall clock, under the same renderThread monitor, which must already exist.
        synchronized (renderThread) {
            // Not ready if frameLoaded is set or fewer than two frames are queued. Frame 0 is
            // still drawn when frameLoaded is set, and -1 is returned.
            if (frameLoaded || frameQueue.size() < 2) {
                if (frameQueue.size() > 0 && frameLoaded) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fromTexture[FIRST_INDEX]);

                    if (encodeEnable) GLES20.glPixelStorei(UNPACK_ROW_LENGTH, viewWidth);

                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frameQueue.get(0).frame.getBitmap(), 0);
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

                    if (encodeEnable) GLES20.glPixelStorei(PACK_ROW_LENGTH, viewWidth);
                }
                return -1;
            }
            // ---------渲染帧---------
            frameCounter++;
            if (progress >= 1.0f) progress = 1.0f;

            if (frameAvailable) frameAvailable = XRender.popMOVFrame();
            int code = bindTexturesAndDraw(encodeEnable);
            if (!encodeEnable || code == 0) {
                drawnFrames++;
                // frameOffset steps by fps * 0.2 (6 frames at 30 fps) once drawnFrames is that far
                // ahead. nowMs converts the frame count to milliseconds; for example, 45 frames at
                // 30 fps give 1500 ms.
                if (drawnFrames - frameOffset >= fps * 0.2) frameOffset += fps * 0.2;
                long nowMs = drawnFrames * 1000 / fps;
                // 绘制时间轴/特效到内部的frameBitmap
                renderFrame(nowMs, true);

                long segmentDurationMs = segments.get(segmentIndex).durationSec * 1000L;
                long ms = segmentDurationMs;

                if (useMovContainer) {
                    ms -= (500);
                    pauseMs = 0;

                } else {
                    ms -= (segments.get(segmentIndex).transitionSec * 1000L);
                    pauseMs = 0;
                }
                // Same split as in tickTransition: overlapMs is the still part of the segment
                // before the transition.
                overlapMs = (ms - pauseMs);

                int segmentFrames = (int) (segmentDurationMs / 1000 * fps);

                // Example at 30 fps with durationSec 4 and transitionSec 1: overlapMs 3000,
                // segmentFrames 120 and framesToPlay 120 - 90 = 30. Progress is 0 at frame 90, 0.5
                // at frame 105 and 1 at frame 120.
                int framesToPlay = segmentFrames - (int) (fps * (pauseMs + overlapMs) / 1000f);

                // ---------进度计算与边界处理---------
                // 公式: (frameCounter - overlapMs * fps / 1000) / framesToPlay

                if (progress >= 1.0f) {
                    progress = 1.0f;
                } else progress = (frameCounter - overlapMs * fps / 1000f) / framesToPlay;

                // 重叠期内强制进度为0
                if (frameCounter < overlapMs * fps / 1000f) progress = 0f;

                // 进入暂停段, 切换到下一张照片
                if (frameCounter - overlapMs * fps / 1000f >= framesToPlay) {
                    progress = 1.0f;
                    int segmentCount = segments.size();
                    // For the second-to-last segment, the limit grows by the last segment's
                    // nextOverlapSec converted to frames.
                    int frameCounterLimit = segmentFrames;
                    if (segmentIndex == segmentCount - 2) {
                        // 倒数第2段预留最后1段的时长
                        frameCounterLimit += fps * segments.get(segmentCount - 1).nextOverlapSec;
                    }
                    // Real switch here
                    if (frameCounter >= frameCounterLimit) {

                        // Restarts the frame count for the next segment before the queue is
                        // popped.
                        frameCounter = 0;

                        // ---------弹出已消耗的过去帧---------
                        CachedFile oldFrame = frameQueue.remove(0);
                        oldFrame.frame.release();
                        // 释放掩码
                        TransitionConfig config = oldFrame.config;
                        if (config != null && config.hasLuma) {
                            JniBitmapHolder holder = config.holder;
                            if (holder != null) {
                                holder.release();
                            }
                        }
                        // ---------通知生产者,解锁下一个轮询---------
                        renderThread.notifyAll();

                        progress = 0;
                        transitionAdvanced = true;
                        segmentIndex++;
                        if (segmentIndex >= segments.size() - 1) {
                            // ---------转场播完, 停止播放，归零计数与进度---------
                            resetPlayback();

                            // 结束 MOV 容器并等待编码线程退出
                            if (useMovContainer) {
                                try {
                                    XRender.stopMOVContainer();
                                    encoderThread.join();
                                    XRender.destroyMOVContainer();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // 0 means the export is complete; 1 means the caller should keep
                            // calling.
                            return 0;
                        }
                        return 1;
                    }
                }

                return 1;
            }
            // Encoding failed. frameLoaded is set, so later calls draw only frame 0 and return -1.
            frameLoaded = true;
        }
        return -2;
    }

    /**
     * 初始化或重新初始化OpenGL渲染环境。
     * <p>
     * 此方法负责创建并配置渲染框架，为动画做准备。主要步骤包括：
     * <ul>
     *   <li>调用 {@link #prepareBitmaps()} 来设置所需的位图。</li>
     *   <li>调用 {@link #createVertexBuffer()} 以设置绘图区域的顶点数据。</li>
     *   <li>调用 {@link #compileShaders()} 来编译OpenGL着色器程序。</li>
     *   <li>使用 {@link #bindPositionAttribute()} 绑定顶点数据。</li>
     *   <li>使用 {@link #setRatioUniforms()} 设置视图和图像的纵横比信息。</li>
     *   <li>调用 {@link #createTextures()} 为图像和视频创建纹理对象。</li>
     * </ul>
     * </p>
     */
    protected void initGl() {
        // Needs a current GL context. Order matters: prepareBitmaps precedes the first frameX
        // upload, and the program is put in use before attributes, uniforms and sampler units are
        // set. switchRequested is cleared so the first segment can request a scroll.
        prepareBitmaps();
        createVertexBuffer();
        compileShaders();

        GLES20.glUseProgram(programId);

        bindPositionAttribute();
        setRatioUniforms();
        createTextures();
        switchRequested = false;
        waitingFirstFrame = true;
    }

    /**
     * 释放所有OpenGL相关资源以避免内存泄漏。
     * <p>
     * 此方法清理所有必要的OpenGL对象，包括：
     * <ul>
     *   <li>保存的纹理、着色器和程序。</li>
     *   <li>顶点缓冲区对象。</li>
     *   <li>页面位图资源。</li>
     * </ul>
     * </p>
     */
    public void releaseGlResources(boolean textureEnabled) {
        // Textures are deleted and bitmaps released only when textureEnabled is true. Shaders and
        // the program are always deleted and their ids set to 0. Clearing texturesCreated makes
        // the next createTextures generate new names.
        if (textureEnabled) {
            waitingFirstFrame = false;
            GLES20.glDeleteTextures(1, fromTexture, FIRST_INDEX);
            GLES20.glDeleteTextures(1, toTexture, FIRST_INDEX);
            if (transitionConfig != null && transitionConfig.hasLuma) {
                GLES20.glDeleteTextures(1, lumaTexture, FIRST_INDEX);
            }
            GLES20.glDeleteTextures(1, frameTexture, 0);
            if (hasVideo) {
                GLES20.glDeleteTextures(1, videoTexture, FIRST_INDEX);
            }
            texturesCreated = false;
            releaseBitmaps();
        }
        GLES20.glDeleteShader(vertexShaderId);
        vertexShaderId = 0;
        GLES20.glDeleteShader(fragmentShaderId);
        fragmentShaderId = 0;
        GLES20.glDeleteProgram(programId);
        programId = 0;
        vertexBuffer = null;
    }

    public void startPlaybackAt(int targetSegment) {
        progress = 0.0f;
        if (renderThread == null) {
            renderThread = new RenderThread(context, segments, frameQueue);
            renderThread.configure(viewWidth, viewHeight);
            renderThread.setStartIndex(targetSegment);
            renderThread.setOutput(videoSourcePath, sourceFps);
            renderThread.setCallback(new VideoSurfacePlayer.SeekFinishedCallback() {
                @Override
                public void onSeekFinished() {
                    Log.d(LOG_TAG, "setOnPrepareBuffer");
                    // When the seek finishes, the clock resumes pendingOffsetMs into segmentIndex.
                    // positionMs becomes the segment start plus that offset, and cycleStartMs is
                    // moved back by the same amount.
                    if (segments.isEmpty()) return;
                    lastFrameMs = System.currentTimeMillis();
                    positionMs = ClockSource.getInstance().getSegmentStartMs(segmentIndex);
                    positionMs += pendingOffsetMs;
                    cycleStartMs = System.currentTimeMillis() - pendingOffsetMs;
                    long segmentWindowMs = segments.get(segmentIndex).durationSec * 1000L;
                    // Example: a 1000 ms offset in a 4 s segment with pauseMs 0 gives progress
                    // 0.25.
                    progress = pendingOffsetMs * 1.0f / (segmentWindowMs - pauseMs);
                    pendingOffsetMs = 0;
                    // Matches lastElapsedMs to the current elapsed time, so the next 200 ms report
                    // counts only new time.
                    lastElapsedMs = System.currentTimeMillis() - cycleStartMs;
                    // From here on, tickTransition advances time and switches segments.
                    bufferingDone = true;
                    if (listener != null) listener.onVideoReady();
                }
            });
        }
        renderThread.start();
    }

    /**
     * Width that sticker matrices are laid out for; stickers are scaled by viewWidth divided by
     * this value when activated.
     */
    public void setReferenceWidth(int referenceWidth) {
        this.referenceWidth = referenceWidth;
    }

    private int referenceWidth = 1080;


    /**
     * Set before drawing starts. It selects MOV pacing, the fixed 500 ms transition window and the
     * MOV teardown at the end of an export.
     */
    public void setUseMovContainer(boolean use) {
        useMovContainer = use;
    }

    protected boolean useMovContainer = false;

    public void setListener(VideoPlayer.PlaybackListener listener) {
        this.listener = listener;
    }


    public void startWithCallback(VideoSurfacePlayer.SeekFinishedCallback seekFinishedCallback) {
        startThread(0, seekFinishedCallback);
    }

    /**
     * Joined by renderNextFrame when an export in MOV mode ends.
     */
    protected Thread encoderThread = null;

    public void setShowWatermark(boolean showWatermark) {
        this.showWatermark = showWatermark;
    }

    public void startPlayback() {
        startPlaybackAt(0);
    }

    /**
     * frameAvailable holds the last popMOVFrame result; writeFrameNeeded is cleared after the
     * first successful writeMOVFrame.
     */
    boolean frameAvailable = true;
    int frameSeq = 0;
    private boolean waitingFirstFrame = true;
    boolean writeFrameNeeded = true;

    public long getPositionMs() {
        return positionMs;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    /**
     * {@link #renderNextFrame(boolean)} 的包装器。
     */
    public int drawFrame(boolean encode) {
        // Returns the same codes as renderNextFrame.
        return renderNextFrame(encode);
    }
}
