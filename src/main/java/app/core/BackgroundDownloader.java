/*
 * Runs one HTTP GET on its own thread and streams the body into a ".part" file next to the target,
 * renaming it only after the whole body has arrived. Every listener call goes through post, which
 * re-checks the volatile cancelled flag on the main thread. start must follow setListener, and
 * cancel may come from any thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on a background thread into dir/fileName. The listener hears progress in
 * percent, then either onComplete or onError, on the main thread. A failed or cancelled download
 * leaves no partial file.
 */
public class BackgroundDownloader {

    public interface DownloadListener {
        void onDownloadProgress(int progress);

        void onError();

        void onComplete(DownloadRequest request);
    }

    public static class DownloadRequest {
        public final String url;
        public final String dir;
        public final String fileName;

        public DownloadRequest(String url, String dir, String fileName) {
            this.url = url;
            this.dir = dir;
            this.fileName = fileName;
        }
    }

    private final DownloadRequest request;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;
    private volatile boolean cancelled;
    private Thread thread;

    public BackgroundDownloader(DownloadRequest request) {
        this.request = request;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Clears an earlier cancel, so callbacks of the new run are delivered.
        cancelled = false;
        thread = new Thread(this::download, "BackgroundDownloader");
        thread.start();
    }

    /**
     * Stops the transfer; the listener hears nothing more.
     */
    public void cancel() {
        cancelled = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void download() {
        File dir = new File(request.dir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, request.fileName);
        // Bytes go to this temporary name, so the target name only ever holds a fully written
        // file.
        File part = new File(dir, request.fileName + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.connect();
            // Any non-200 status goes to the catch block, which deletes the part file and reports
            // onError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength gives -1 when the server sends no length; then no progress is
            // posted at all.
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // The flag is checked after each read returns, so a cancel takes effect at the
                    // next chunk boundary.
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Example: 8192 of 200000 bytes gives 4, so only a change of whole percent
                        // posts an update.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(() -> listener.onDownloadProgress(percent));
                        }
                    }
                }
            }
            // A cancel breaks out with a partial file, which is removed here without any callback.
            if (cancelled) {
                part.delete();
                return;
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("rename failed");
            }
            post(() -> listener.onComplete(request));
        } catch (Exception e) {
            part.delete();
            // A cancel can surface as an exception from the interrupted connection; the flag keeps
            // it from reporting onError.
            if (!cancelled) {
                post(() -> listener.onError());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(() -> {
            // Checked when the runnable runs, not when it is queued, so callbacks posted just
            // before cancel are dropped too.
            if (!cancelled && listener != null) {
                runnable.run();
            }
        });
    }
}
