/*
 * Keeps one shared instance holding two maps keyed by DownloadTask: the listeners registered for
 * each task, and the BackgroundDownloader running it. startDownload builds a downloader for the
 * task's file, records it as running, and forwards its progress, error and completion to the
 * task's listeners. It drops the downloader from running when the transfer ends. DownloadTask does
 * not override equals, so keys match by identity. Listeners must therefore be added with the same
 * task object that is passed to startDownload.
 */
package app.core;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs downloads of whole files (template zips) and reports each task to its listeners on the
 * main thread. The transfer itself is a BackgroundDownloader.
 */
public class DownloadManager {

    /**
     * errorCode of onFailed for a transfer that did not complete.
     */
    public static final int ERROR_TRANSFER = 1;

    public interface DownloadListener {
        void onFailed(int errorCode, DownloadTask task);

        void onCompleted(DownloadTask task);

        void onProgress(int percent, DownloadTask task);
    }

    public static class DownloadTask {
        public final String url;
        public final String filePath;

        public DownloadTask(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }
    }

    private static DownloadManager instance;

    private final Map<DownloadTask, List<DownloadListener>> listeners = new HashMap<>();
    private final Map<DownloadTask, BackgroundDownloader> running = new HashMap<>();

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice for each event.
     */
    public void addListener(DownloadTask task, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(task);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(task, list);
        }
        list.add(listener);
    }

    public void startDownload(DownloadTask task) {
        File file = new File(task.filePath);
        // The target path is split into folder and file name for the request; a path with no
        // folder part gives a null parent.
        BackgroundDownloader downloader = new BackgroundDownloader(
                new BackgroundDownloader.DownloadRequest(task.url, file.getParent(), file.getName()));
        downloader.setListener(new BackgroundDownloader.DownloadListener() {
            @Override
            public void onDownloadProgress(int progress) {
                // Iterates a copy from listenersOf, so a listener can add listeners during the
                // callback without disturbing this loop.
                for (DownloadListener listener : listenersOf(task)) {
                    listener.onProgress(progress, task);
                }
            }

            @Override
            public void onError() {
                // Removed before listeners run, so a listener that restarts the same task keeps
                // its new downloader registered.
                running.remove(task);
                for (DownloadListener listener : listenersOf(task)) {
                    listener.onFailed(ERROR_TRANSFER, task);
                }
            }

            @Override
            public void onComplete(BackgroundDownloader.DownloadRequest request) {
                running.remove(task);
                for (DownloadListener listener : listenersOf(task)) {
                    listener.onCompleted(task);
                }
            }
        });
        // Registered before start, so removeTask or cancelAll can cancel the transfer at once.
        running.put(task, downloader);
        downloader.start();
    }

    private List<DownloadListener> listenersOf(DownloadTask task) {
        List<DownloadListener> list = listeners.get(task);
        // A copy is returned, or an empty list for a task with no listeners.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Forgets the task and its listeners; a running transfer is cancelled.
     */
    public void removeTask(DownloadTask task) {
        // Removing the listeners below as well means any later callback from this transfer finds
        // no one to tell.
        BackgroundDownloader downloader = running.remove(task);
        if (downloader != null) {
            downloader.cancel();
        }
        listeners.remove(task);
    }

    public void cancelAll() {
        for (BackgroundDownloader downloader : running.values()) {
            downloader.cancel();
        }
        running.clear();
        listeners.clear();
    }
}
