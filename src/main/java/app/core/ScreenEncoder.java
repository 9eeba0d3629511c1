/*
 * Records rendered frames and captured audio into an MP4 file, encoding video and audio each on
 * its own thread into one shared muxer. start creates the muxer and launches the threads; the
 * audio thread runs unless setSegments was given an empty list. The video thread builds a
 * surface-input encoder wrapped in an EGL window surface and waits on frameLock until
 * onSeekFinished. It then renders frames stamped from their frame index and drains encoded output
 * until end of stream, or until stop clears the recording flag. The audio thread pulls captured
 * frames into an AAC encoder until the last frame or a frame cap, and setEncodingParams,
 * setSegments and onSizeChanged are read when start runs or its threads set up, so they belong
 * before start.
 */
package app.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.xrender.jninative.XRender;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ScreenEncoder extends BaseView implements Recorder.RecorderListener, VideoSurfacePlayer.SeekFinishedCallback {
   private static final String TAG = "t38";
   private static final String VIDEO_MIME = "video/avc";
   private static final int FRAME_RATE = 30;
   private static final int CHANNEL_COUNT = 2;
   private static final int NO_FLAGS = 0;
   private static final String AUDIO_MIME = "audio/mp4a-latm";
   private static final int VIDEO_BIT_RATE = 4000000;
   private static final int AUDIO_CHANNELS = 2;
   private static final int BITS_PER_SAMPLE = 16;
   private static final int AUDIO_BUFFER_SIZE = 1024;
   private static final Object encodeLock = new Object();
   /**
    * Static, so one lock is shared by every instance; it guards seekFinished and is how
    * runVideoEncoding waits for onSeekFinished.
    */
   public static final Object frameLock = new Object();
   private TrackMuxer muxer;
   private EglCore eglCore;
   private CodecEncoder videoCodec;
   /**
    * Volatile because stop writes it on the caller's thread while the audio and video loops poll
    * it.
    */
   private volatile boolean recording;
   private boolean seekFinished;
   private AudioEncoder audioRecorder;
   private CodecEncoder audioCodec;
   private Thread audioThread;
   private Thread videoThread;
   long startTimeNanos;
   private int videoBitRate;
   private List<Music> audioSources;
   /**
    * 2 when audio segments are present, so start launches the audio thread; 1 when setSegments
    * gets an empty list. The value is also passed to TrackMuxer.
    */
   private int audioMode;
   private int audioBitRate;
   /**
    * Counts the input buffers queued by feedAudioInput.
    */
   private long audioFrameCount;
   private String overlayPath;
   private String movieFilePath;
   private boolean muted;

   private void reportProgress(int progress, boolean finished) {
      // The instanceof test also rejects a null context. During encoding, progress stays between 1
      // and 99, and only the final call sends 100.
      Context context = this.context;
      if (context != null && context instanceof ProgressListener) {
         ((ProgressListener)context).onProgress(progress, finished);
      }

   }

   /**
    * Runs on the audio thread before runAudioEncoding; a configuration failure releases the codec
    * and rethrows, which ends that thread.
    */
   private void startAudioEncoder() {
      try {
         MediaFormat format = new MediaFormat();
         format.setString("mime", AUDIO_MIME);
         format.setInteger("sample-rate", this.sampleRate);
         format.setInteger("channel-count", CHANNEL_COUNT);
         format.setInteger("bitrate", this.audioBitRate);
         format.setInteger("max-input-size", 655360);
         // The codec writes to the same muxer as the video codec, so both tracks land in one file.
         this.audioCodec = (new CodecEncoder(AUDIO_MIME, format, this.muxer, this.sampleRate)).setActive(true);
         this.audioCodec.getCodec().start();
      } catch (RuntimeException e) {
         this.releaseAudioEncoder();
         throw e;
      }
   }

   private void releaseMuxer() {
      if (this.muxer != null) {
         this.muxer.release();
         this.muxer = null;
      }

   }

   /**
    * Alternates draining encoded output and feeding one captured frame. It stops at the last
    * frame, when recording clears, or when drainOutput's returned count passes maxFrames, which
    * also stops capture. For a 10,000 ms clip, maxFrames is (int)430.67 + 120 = 550.
    */
   private void runAudioEncoding() {
      try {
         // upper bound of audio frames for the clip duration, plus a margin
         int maxFrames = (int)(ClockSource.getInstance().getDurationMs() * 43.067F / 1000.0F) + 120;

         while(this.recording) {
            int drained = this.audioCodec.drainOutput(false);
            if (this.feedAudioInput(false)) {
               break;
            }

            if (drained > maxFrames) {
               this.audioRecorder.stopCapture();
               break;
            }
         }

         // A last drain collects output produced from the final input.
         this.audioCodec.drainOutput(false);
      } catch (InterruptedException e) {
         e.printStackTrace();
      } finally {
         // The codec is released whether the loop ended normally or by interrupt.
         this.releaseAudioEncoder();
      }

      // Waiters on AudioEncoder.audioLock are woken only after the codec has been released.
      Object lock = AudioEncoder.audioLock;
      synchronized(lock) {
         lock.notifyAll();
      }
   }

   /**
    * Order matters: the input Surface is created before the codec is started, as MediaCodec
    * requires, and the EGL context is made current on this thread before setupOverlay so GL calls
    * there use it.
    */
   private void initVideoEncoder() {
      try {
         MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME, this.getVideoWidth(), this.getVideoHeight());
         // COLOR_FormatSurface: input comes from a Surface
         format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
         format.setInteger("bitrate", this.videoBitRate);
         format.setInteger("frame-rate", this.frameRate);
         // 0 asks the encoder to make every frame a key frame.
         format.setInteger("i-frame-interval", 0);
         this.videoCodec = (new CodecEncoder(VIDEO_MIME, format, this.muxer, true)).setActive(true);
         this.videoCodec.setFrameRate(this.frameRate);
         this.eglCore = new EglCore(this.videoCodec.getCodec().createInputSurface());
         this.videoCodec.getCodec().start();
         this.eglCore.makeCurrent();
         this.setupOverlay();
         if (this.overlayEnabled) {
            this.textureWriter = new TextureWriter(this.overlayPath, new SurfaceTexture(this.textureIds[0]));
         }

         this.attachListener(this);
      } catch (RuntimeException e) {
         // A failure part-way tears down whatever was built, including the muxer, before
         // rethrowing; an IOException is rethrown as a RuntimeException.
         this.stopAndRelease();
         throw e;
      } catch (IOException e) {
         e.printStackTrace();
         this.stopAndRelease();
         throw new RuntimeException(e);
      }
   }

   /**
    * Stops the overlay writer under its monitor, then releases the video codec, the EGL objects
    * and the muxer, in that order. Each released codec, EGL and muxer field is set to null, so a
    * later call skips it.
    */
   private void stopAndRelease() {
      this.setStopping(true);
      if (this.overlayEnabled && this.textureWriter != null) {
         synchronized(this.textureWriter) {
            if (this.textureWriter.isAlive()) {
               this.textureWriter.interrupt();
               this.textureWriter.quit();
            }
         }
      }

      if (this.videoCodec != null) {
         this.videoCodec.release();
         this.videoCodec = null;
      }

      if (this.eglCore != null) {
         this.eglCore.release();
         this.eglCore = null;
      }

      this.releaseMuxer();
   }

   /**
    * Video thread body: waits for the seek, optionally starts the native movie decoder, renders
    * one frame per pass until end of stream or stop, and then drains, shuts down and reports
    * completion.
    */
   private void runVideoEncoding() {
      boolean finished;
      try {
         this.reportProgress(1, false);
         Object lock = frameLock;
         synchronized(lock) {
            // The loop re-checks the flag after every wake-up and does not wait at all if
            // onSeekFinished already ran.
            while(!this.seekFinished) {
               lock.wait();
            }
         }

         if (!TextUtils.isEmpty(this.movieFilePath)) {
            XRender.initMOVContainer(this.movieFilePath, this.videoWidth, this.videoHeight);
            this.movieThread = XRender.createMOVDecodeThread(!this.muted, 15);
            this.movieThread.start();
            // The decode thread is started before this wait, and frames are rendered only after it
            // returns.
            XRender.waitBufferMOVContainer();
         }

         Log.d(TAG, "start encode videoooooooo");
         this.startTimeMillis = System.currentTimeMillis();
         this.reportProgress(1, false);
         // Expected frame count for progress: a 10,000 ms clip at 30 fps gives 10 * 30 + 1 = 301.
         int totalFrames = (int)(ClockSource.getInstance().getDurationMs() * 1.0F / 1000.0F * (float)this.frameRate) + 1;
         System.currentTimeMillis();
         System.nanoTime();
         if (this.overlayEnabled) {
            this.textureWriter.start();
         }

         int frameIndex = 1;
         int lastProgress = 1;

         while(true) {
            if (!this.recording) {
               finished = false;
               break;
            }

            this.eglCore.makeCurrent();
            if (this.overlayEnabled) {
               // Handshake with the overlay writer: wake it, wait for it to notify back, then
               // latch its latest image into the texture on this thread, which holds the EGL
               // context.
               synchronized(this.textureWriter) {
                  try {
                     this.textureWriter.notifyAll();
                     this.textureWriter.wait();
                     this.textureWriter.getSurfaceTexture().updateTexImage();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }

            // A negative result leaves frameIndex unchanged; endOfStream is read right after this
            // frame is encoded.
            int rendered = this.encodeFrame(false);
            boolean endOfStream = this.endOfStream;
            this.videoCodec.drainOutput(false);
            System.nanoTime();
            // The timestamp is set before swapBuffers because it applies to the buffer being
            // swapped; frame 31 at 30 fps gets 31 * 1,000,000,000 / 30 = 1,033,333,333 ns.
            this.eglCore.setPresentationTime(frameTimeNanos(frameIndex, this.frameRate));
            this.eglCore.swapBuffers();
            if (endOfStream) {
               // At end of stream the audio and recorder threads are joined first, then the movie
               // thread, so their output is complete before recording clears and the overlay
               // writer is stopped.
               if (this.audioMode == 2) {
                  this.joinThread(this.audioThread);
                  this.audioRecorder.stopCapture();
                  this.joinThread(this.audioRecorder);
               }

               Thread movieThread = this.movieThread;
               if (movieThread != null) {
                  this.joinThread(movieThread);
               }

               this.recording = false;
               if (this.overlayEnabled) {
                  try {
                     synchronized(this.textureWriter) {
                        this.textureWriter.notifyAll();
                        this.textureWriter.interrupt();
                        this.textureWriter.quit();
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               finished = true;
               break;
            }

            // A reset requested elsewhere is applied here on the video thread, between frames.
            if (this.pendingReset) {
               this.pendingReset = false;
               this.applyPendingReset();
            }

            if (rendered >= 0) {
               ++frameIndex;
            }

            // Frame 151 of 301 gives 50; values of 100 or more are held at 99, and only increases
            // are reported.
            int progress = (int)((float)frameIndex * 1.0F / ((float)totalFrames * 1.0F) * 100.0F);
            if (progress > lastProgress) {
               if (progress >= 100) {
                  lastProgress = 99;
               } else if (progress <= 1) {
                  lastProgress = 1;
               } else {
                  lastProgress = progress;
               }

               this.reportProgress(lastProgress, false);
            }
         }
      } catch (InterruptedException e) {
         e.printStackTrace();
         return;
      }

      try {
         // Final drain with true, reached whether the loop ended by end of stream or by stop.
         this.videoCodec.drainOutput(true);
         // When stop ended the loop, the audio and movie threads were not shut down above, so that
         // happens here before release.
         if (!finished) {
            this.joinThread(this.audioThread);
            AudioEncoder recorder = this.audioRecorder;
            if (recorder != null) {
               recorder.stopCapture();
               this.joinThread(this.audioRecorder);
            }

            if (!TextUtils.isEmpty(this.movieFilePath)) {
               XRender.stopMOVContainer();
               this.joinThread(this.movieThread);
               XRender.destroyMOVContainer();
            }

            this.recording = false;
         }

         this.stopAndRelease();
         // finished tells the listener whether the clip reached its end or was stopped.
         this.reportProgress(100, finished);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }
   }

   private void releaseAudioEncoder() {
      if (this.audioCodec != null) {
         this.audioCodec.release();
         this.audioCodec = null;
      }

   }

   public ScreenEncoder(Context context) {
      this(context, null, null, false);
   }

   public ScreenEncoder(Context context, String overlayPath, String movieFilePath, boolean muted) {
      super(context);
      this.audioThread = null;
      this.videoThread = null;
      this.videoBitRate = VIDEO_BIT_RATE;
      this.audioSources = new ArrayList<>();
      this.audioMode = 2;
      this.audioBitRate = 320000;
      this.audioFrameCount = 0L;
      // The overlay is enabled only for a non-empty path, while movieEnabled follows any non-null
      // path; the movie container itself is opened only for a non-empty one.
      if (!TextUtils.isEmpty(overlayPath)) {
         this.overlayEnabled = true;
         this.overlayPath = overlayPath;
      }

      this.movieFilePath = movieFilePath;
      this.muted = muted;
      if (movieFilePath != null) {
         this.movieEnabled = true;
      }

   }

   private int getVideoWidth() {
      return this.videoWidth;
   }

   private int getVideoHeight() {
      return this.videoHeight;
   }

   /**
    * Multiplies in long before dividing, so large indexes do not overflow int: (2, 30) gives
    * 66,666,666 ns, and a frameRate of 0 throws ArithmeticException.
    */
   public static long frameTimeNanos(int frameIndex, int frameRate) {
      return (long)frameIndex * 1000000000L / (long)frameRate;
   }

   @Override
   public void start(String path) {
      // Returns once the threads are launched. The audio thread is created only in mode 2, and a
      // muxer IOException becomes a RuntimeException.
      com.google.common.base.Preconditions.checkNotNull(path);

      try {
         this.muxer = new TrackMuxer(new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4), this.audioMode);
         this.startTimeNanos = System.nanoTime();
         this.recording = true;
         if (this.audioMode == 2) {
            this.audioRecorder = new AudioEncoder(this.context, this.audioSources);
            this.audioRecorder.start();
            this.audioThread = new Thread(new Runnable() {
               @Override
               public void run() {
                  ScreenEncoder.this.startAudioEncoder();
                  ScreenEncoder.this.runAudioEncoding();
               }
            });
            this.audioThread.start();
         }

         this.videoThread = new Thread(new Runnable() {
            @Override
            public void run() {
               ScreenEncoder.this.initVideoEncoder();
               ScreenEncoder.this.runVideoEncoding();
            }
         });
         this.videoThread.start();
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
   }

   @Override
   public void onSizeChanged(int width, int height) {
      // Read by initVideoEncoder on the video thread, so sizes set after start may not be used.
      this.videoWidth = width;
      this.videoHeight = height;
   }

   @Override
   public void onSeekFinished() {
      Object lock = frameLock;
      // Set under the lock so the video thread cannot miss the notify between checking and
      // waiting.
      synchronized(lock) {
         this.seekFinished = true;
         lock.notifyAll();
      }
   }

   @Override
   public void stop() {
      // Only clears the flag; each thread notices at its next loop check and releases its own
      // resources.
      this.recording = false;
   }

   @Override
   public void setEncodingParams(int videoBitRate, int frameRate, int audioBitRate, int sampleRate) {
      this.videoBitRate = videoBitRate;
      this.frameRate = frameRate;
      this.audioBitRate = audioBitRate;
      this.sampleRate = sampleRate;
   }

   @Override
   public void setSegments(List<Music> segments) {
      // Segments are copied into this encoder's own list; an empty list switches to mode 1, so
      // start runs no audio thread.
      this.audioSources.clear();
      if (segments.isEmpty()) {
         this.audioMode = 1;
      } else {
         this.audioSources.addAll(segments);
         this.audioMode = 2;
      }

   }

   @Override
   public void onAudioData(byte[] data, int length) {
   }

   @Override
   public boolean isSeekable() {
      return false;
   }

   /**
    * Blocks without timeout for a codec input buffer, then takes one captured frame, copies its
    * data into the buffer and queues size bytes. The end-of-stream flag is added when endOfInput
    * is true. Returns the frame's endOfStream flag, or false when no buffer index was obtained.
    */
   public boolean feedAudioInput(boolean endOfInput) throws InterruptedException {
      ByteBuffer[] inputBuffers = this.audioCodec.getCodec().getInputBuffers();
      int index = this.audioCodec.getCodec().dequeueInputBuffer(-1L);
      boolean lastFrame = false;
      if (index >= 0) {
         ByteBuffer buffer = inputBuffers[index];
         ((Buffer)buffer).clear();
         Recorder.AudioFrame frame = this.audioRecorder.takeFrame();
         int size = frame.size;
         lastFrame = frame.endOfStream;
         buffer.put(frame.data);
         long presentationTimeUs = frame.presentationTimeUs;
         if (endOfInput) {
            this.audioCodec.getCodec().queueInputBuffer(index, 0, size, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
         } else {
            this.audioCodec.getCodec().queueInputBuffer(index, 0, size, presentationTimeUs, NO_FLAGS);
         }

         ++this.audioFrameCount;
      }

      return lastFrame;
   }

   protected void joinThread(Thread thread) throws InterruptedException {
      // Null threads and threads that have already ended are skipped.
      if (thread != null && thread.isAlive()) {
         thread.join();
      }

   }

   public boolean isMuxerStarted() {
      // True from start until releaseMuxer clears the field.
      return this.muxer != null;
   }

   /**
    * Owns the EGL display, an OpenGL ES 2 context and a window surface over the codec's input
    * Surface; rendering done while it is current on a thread goes to the encoder.
    */
   private static class EglCore {
      private static final int EGL_RECORDABLE_ANDROID = 12610;
      private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
      private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
      private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
      private Surface inputSurface;

      public EglCore(Surface inputSurface) {
         Objects.requireNonNull(inputSurface);
         this.inputSurface = inputSurface;
         this.initEgl();
      }

      private void initEgl() {
         this.eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
         if (this.eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
         } else {
            int[] version = new int[]{0, 0};
            // The version array receives the major version at index 0 and the minor version at
            // index 1.
            if (!EGL14.eglInitialize(this.eglDisplay, version, 0, version, 1)) {
               throw new RuntimeException("unable to initialize EGL14");
            } else {
               // RGBA8888, OpenGL ES 2, recordable
               int[] configAttribs = new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                     EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                     EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
               EGLConfig[] configs = new EGLConfig[1];
               int[] numConfigs = new int[1];
               EGL14.eglChooseConfig(this.eglDisplay, configAttribs, 0, configs, 0, configs.length, numConfigs, 0);
               // checkError reads eglGetError, which reports the last EGL call, so each check
               // covers the call just before it.
               this.checkError("eglCreateContext RGB888+recordable ES2");
               int[] contextAttribs = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
               EGLConfig config = configs[0];
               this.eglContext = EGL14.eglCreateContext(this.eglDisplay, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
               this.checkError("eglCreateContext");
               int[] surfaceAttribs = new int[]{EGL14.EGL_NONE};
               EGLSurface surface = EGL14.eglCreateWindowSurface(this.eglDisplay, configs[0], this.inputSurface, surfaceAttribs, 0);
               this.eglSurface = surface;
               this.checkError("eglCreateWindowSurface");
            }
         }
      }

      private void checkError(String operation) {
         int error = EGL14.eglGetError();
         if (error != EGL14.EGL_SUCCESS) {
            throw new RuntimeException(operation + ": EGL error: 0x" + Integer.toHexString(error));
         }
      }

      public void makeCurrent() {
         // Must be called on the thread that renders; runVideoEncoding calls it before each frame.
         EGL14.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext);
         this.checkError("eglMakeCurrent");
      }

      public boolean swapBuffers() {
         boolean swapped = EGL14.eglSwapBuffers(this.eglDisplay, this.eglSurface);
         this.checkError("eglSwapBuffers");
         return swapped;
      }

      public void setPresentationTime(long nanos) {
         EGLExt.eglPresentationTimeANDROID(this.eglDisplay, this.eglSurface, nanos);
         this.checkError("eglPresentationTimeANDROID");
      }

      public void release() {
         if (this.eglDisplay != EGL14.EGL_NO_DISPLAY) {
            // Unbinds the context before destroying the surface and context, then terminates the
            // display.
            EGL14.eglMakeCurrent(this.eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(this.eglDisplay, this.eglSurface);
            EGL14.eglDestroyContext(this.eglDisplay, this.eglContext);
            EGL14.eglTerminate(this.eglDisplay);
         }

         // The codec's input Surface is released here too, so this object owns it.
         this.inputSurface.release();
         this.eglDisplay = EGL14.EGL_NO_DISPLAY;
         this.eglContext = EGL14.EGL_NO_CONTEXT;
         this.eglSurface = EGL14.EGL_NO_SURFACE;
         this.inputSurface = null;
      }
   }

   public interface ProgressListener {
      /**
       * Implemented by the Context. progress runs from 1 to 100, and finished reports whether
       * encoding reached end of stream.
       */
      void onProgress(int progress, boolean finished);
   }
}
