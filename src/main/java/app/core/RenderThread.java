package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.xrender.core.bmp.JniBitmapHolder;

import java.util.List;
import java.util.Vector;

/**
 * Producer of TransitionRenderer: decodes the slides from a start index into frames of the view
 * size (the photo fitted over its blurred self, or over the blurred background photo) and keeps
 * up to QUEUE_SIZE of them in the frame queue. The renderer takes frames from the head under this
 * thread's monitor and calls notifyAll() when it has taken one. The callback hears once when the
 * first two frames (or the only one left) are queued. After the last slide the thread waits until
 * requestStop(); on the way out it releases the frames still queued and notifies BaseView.lock.
 */
public class RenderThread extends Thread {
    private static final int QUEUE_SIZE = 3;

    private final Context context;
    private final List<FrameEntry> segments;
    private final Vector<CachedFile> frameQueue;
    private int width;
    private int height;
    private int startIndex;
    private String backgroundPath;
    private int blurRadius;
    private volatile VideoSurfacePlayer.SeekFinishedCallback callback;
    private volatile boolean stopRequested;

    public RenderThread(Context context, List<FrameEntry> segments, Vector<CachedFile> frameQueue) {
        super("RenderThread");
        this.context = context;
        this.segments = segments;
        this.frameQueue = frameQueue;
    }

    public void configure(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /** Background photo drawn blurred by blurRadius behind every slide; null blurs the slide itself. */
    public void setOutput(String backgroundPath, int blurRadius) {
        this.backgroundPath = backgroundPath;
        this.blurRadius = blurRadius;
    }

    public void setCallback(VideoSurfacePlayer.SeekFinishedCallback callback) {
        this.callback = callback;
    }

    public void requestStop() {
        stopRequested = true;
    }

    @Override
    public void run() {
        try {
            Bitmap background = backgroundPath == null ? null
                    : BitmapLoader.decodeFileNative(backgroundPath, width, height);
            boolean announced = false;
            for (int i = startIndex; i < segments.size() && !stopRequested; i++) {
                FrameEntry entry = segments.get(i);
                JniBitmapHolder frame = background != null
                        ? BitmapLoader.decodeFileWithOverlay(context, entry.path, background, width, height, blurRadius)
                        : BitmapLoader.loadSampledHolder(context, entry.path, width, height);
                if (frame == null) {
                    // an unreadable photo shows as a black slide
                    Bitmap black = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    black.eraseColor(Color.BLACK);
                    frame = new JniBitmapHolder(black);
                }
                TransitionConfig config = entry.config;
                if (config != null && config.hasLuma && (config.holder == null || config.holder.getBitmap() == null)) {
                    config.holder = new JniBitmapHolder(
                            BitmapLoader.decodeResourceProcessed(context, config.lumaRes, width, height));
                }
                boolean announce;
                synchronized (this) {
                    while (frameQueue.size() >= QUEUE_SIZE && !stopRequested) {
                        wait();
                    }
                    if (stopRequested) {
                        frame.release();
                        break;
                    }
                    frameQueue.add(new CachedFile(frame, config));
                    announce = !announced && (frameQueue.size() >= 2 || i == segments.size() - 1);
                }
                if (announce) {
                    announced = true;
                    VideoSurfacePlayer.SeekFinishedCallback listener = callback;
                    if (listener != null) {
                        listener.onSeekFinished();
                    }
                }
            }
            synchronized (this) {
                while (!stopRequested) {
                    wait();
                }
            }
        } catch (InterruptedException e) {
            // stopRendering interrupts a waiting thread
        } finally {
            synchronized (BaseView.lock) {
                if (stopRequested) {
                    for (CachedFile cached : frameQueue) {
                        cached.frame.release();
                        if (cached.config != null && cached.config.hasLuma && cached.config.holder != null) {
                            cached.config.holder.release();
                        }
                    }
                    frameQueue.clear();
                }
                BaseView.lock.notifyAll();
            }
        }
    }
}
