/*
 * Shows a video preview of one slideshow template, chosen by id from a JSON list, and lets the
 * user download, unzip and then use that template. onViewCreated must find the template first,
 * reading a cached list and then a bundled asset; every other method assumes the template field is
 * set. ExoPlayer plays a local preview file when one exists and streams it otherwise, and the
 * fragment, as its listener, switches the play button and spinner with each playback state. A
 * download runs through DownloadManager and downloadListener; on completion startUnzip extracts on
 * an io thread and reports back on the main thread. The template's downloading and
 * downloadProgress fields and btnUseTheme's visibility are shared state, which onBackPressed reads
 * to decide whether a download is running.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.videoshow.videomaker.videoeditor.slideshow.R;
import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.ui.MainActivity;
import com.media.bstech.slideshow.ui.SelectImagesFragment;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TemplatePreviewFragment extends BaseFragment
        implements Player.Listener {
    /**
     * Set in onCreateView; all view access in this class goes through it.
     */
    private FragmentPreviewBinding binding;
    private final Handler handler = new Handler();
    /**
     * Posted 1000 ms after playback starts or the controls are shown. It hides the button only if
     * the video is still playing, so a paused or ended video keeps its button.
     */
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                binding.btnPlay.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Null until a preview is loaded and again after releasePlayer; onPlayButtonClick treats null
     * as "load the preview first".
     */
    private ExoPlayer player;
    private SlideshowTemplate template;
    /**
     * True from STATE_ENDED until the next STATE_READY; it makes the play button restart from
     * position 0 instead of resuming.
     */
    private boolean isEnded = false;
    /**
     * Set in onStop and when an interstitial is shown for a locked template, cleared in onStart.
     * STATE_READY checks it to pause a freshly prepared video instead of letting it autoplay.
     */
    private boolean pausedInBackground = false;
    /**
     * Disposed in onDestroyView so an unzip finishing later doesn't update a destroyed view.
     */
    private Disposable unzipDisposable;
    /**
     * The stop-download dialog opened by onBackPressed; onCompleted dismisses it so the user isn't
     * asked to stop a download that already finished.
     */
    private AlertDialog downloadDialog;
    /**
     * Set both directly and through the arguments; onViewCreated prefers the argument, which
     * survives fragment recreation while this field does not.
     */
    private int templateId;
    /**
     * Each callback removes its task from the manager before checking isAdded, so the task is
     * cleared even when the fragment has left. UI work runs only while the fragment is added.
     */
    private final DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
        @Override
        public void onFailed(int errorCode, DownloadManager.DownloadTask task) {
            DownloadManager.getInstance().removeTask(task);
            if (isAdded()) {
                onDownloadFailed(new File(task.filePath));
            }
        }

        @Override
        public void onCompleted(DownloadManager.DownloadTask task) {
            DownloadManager.getInstance().removeTask(task);
            if (isAdded()) {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                // Hands the downloaded zip on to be extracted for the template currently held by
                // this fragment.
                startUnzip(new File(task.filePath), template);
                Analytics.logEvent("template_download_success");
            }
        }

        @Override
        public void onProgress(int percent, DownloadManager.DownloadTask task) {
            if (isAdded()) {
                // keep the progress below 100 while the download is running
                if (percent >= 100) {
                    // onBackPressed returns silently once downloadProgress reaches 100. Because
                    // downloadProgress mirrors this capped value, it stays at 99 or below during a
                    // download, and back still offers the stop dialog.
                    percent = 99;
                }
                // downloading marks a download in progress. Failure, stop and a finished unzip all
                // reset it to false.
                template.downloading = true;
                template.downloadProgress = percent;
                binding.progressDownload.setProgress(percent);
                // The label is the loading string followed by the percent, e.g. 42 becomes the
                // loading text then "42%".
                binding.tvProgress.setText(String.format(Locale.getDefault(), "%s%d%%", getString(R.string.loading), percent));
            }
        }
    };

    /**
     * The id goes into the arguments as well as the field, because only the arguments are restored
     * when the system recreates the fragment.
     */
    public static TemplatePreviewFragment newInstance(int id) {
        TemplatePreviewFragment fragment = new TemplatePreviewFragment();
        fragment.templateId = id;
        Bundle args = new Bundle();
        args.putInt("template_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cached preview is looked up by template.name in the app's external "preview" folder, and
     * streaming is the fallback. Offline with no cached file, the spinner is hidden and the play
     * button shown, so a later tap reaches onPlayButtonClick with a null player and tries loading
     * again.
     */
    private void loadPreviewVideo() {
        binding.btnPlay.setVisibility(View.GONE);
        File file = new File(getContext().getExternalFilesDir("preview"), template.name + ".mp4");
        if (file.exists()) {
            playLocalVideo(Uri.fromFile(file));
        } else {
            if (!MediaUtils.isOnline(getContext())) {
                binding.progressBuffering.setVisibility(View.GONE);
                binding.btnPlay.setVisibility(View.VISIBLE);
                NoNetworkDialog.newInstance().show(getActivity().getSupportFragmentManager(), "dialog");
                return;
            }
            playRemoteVideo("https://cdn.example/slideshowv1_data/template/preview/" + template.name + ".mp4");
        }
    }

    /**
     * With a player, this has three cases: after the end it restarts from 0; while playing it
     * pauses and cancels the pending hide; otherwise it plays and schedules the hide. With no
     * player it loads the preview.
     */
    private void onPlayButtonClick(View view) {
        if (player != null) {
            if (isEnded) {
                player.seekTo(0);
                player.play();
                binding.btnPlay.setVisibility(View.GONE);
            } else if (player.isPlaying()) {
                player.pause();
                binding.btnPlay.setImageResource(com.videoshow.videomaker.videoeditor.slideshow.R.drawable.ic_play_video);
                handler.removeCallbacks(hideControlsRunnable);
            } else {
                // After a playback error ExoPlayer returns to STATE_IDLE, and play alone would not
                // restart it without a new prepare.
                if (player.getPlaybackState() == Player.STATE_IDLE) {
                    player.prepare();
                }
                player.play();
                binding.btnPlay.setImageResource(com.videoshow.videomaker.videoeditor.slideshow.R.drawable.ic_pause_video);
                handler.postDelayed(hideControlsRunnable, 1000);
            }
        } else {
            loadPreviewVideo();
        }
    }

    /**
     * Builds a player that reads the file through FileDataSource and starts as soon as it is
     * ready. If building fails, the user sees a toast instead of a crash.
     */
    private void playLocalVideo(Uri uri) {
        try {
            player = new ExoPlayer.Builder(getContext()).build();
            binding.playerView.setPlayer(player);
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource
                    .Factory(new FileDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(uri));
            player.setMediaSource(videoSource);
            player.addListener(this);
            player.prepare();
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
            if (getContext() != null)
                Toast.makeText(getContext(), com.videoshow.videomaker.videoeditor.slideshow.R.string.msg_cannot_play_video, Toast.LENGTH_SHORT).show();
        }
    }

    private void hideAdsIfPremium() {
        if (MyApplication.activateFlag()) {
            binding.adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Setting the field to null afterwards is what makes the other methods treat the player as
     * absent.
     */
    private void releasePlayer() {
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Builds entries with SlideshowTemplate.fromJson in order and stops at the first whose id
     * equals templateId. For example, with ids 3, 7, 9 and templateId 7, two entries are parsed
     * and the second is kept. When AppPrefs.isProUser is true, each parsed entry is unlocked
     * before the id check. Any exception, such as bad JSON, is swallowed, and the template field
     * keeps its earlier value, which may be null.
     */
    private void parseTemplates(String content) {
        boolean isTheme = AppPrefs.isProUser(getContext());
        try {
            JSONArray rootJson = new JSONArray(content);
            SlideshowTemplate t;
            for (int i = 0; i < rootJson.length(); i++) {
                t = SlideshowTemplate.fromJson(getContext(), rootJson.getJSONObject(i));
                if (isTheme) {
                    t.locked = false;
                }
                if (t.id == templateId) {
                    this.template = t;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while playing. Showing the button schedules the auto-hide, and hiding it cancels
     * any pending hide.
     */
    private void toggleControls() {
        if (player != null && player.isPlaying()) {
            boolean show = binding.btnPlay.getVisibility() != View.VISIBLE;
            if (show) {
                binding.btnPlay.setVisibility(View.VISIBLE);
                handler.postDelayed(hideControlsRunnable, 1000);
            } else {
                binding.btnPlay.setVisibility(View.GONE);
                handler.removeCallbacks(hideControlsRunnable);
            }
        }
    }

    /**
     * Runs on the main thread after a successful unzip. It marks the template ready and no longer
     * downloading, and puts the Use theme button back in place of the progress bar. It then sends
     * the DOWNLOAD_TEMPLATE_DONE action through LocalBroadcastManager, so receivers in this app
     * process can react.
     */
    private void onThemeUnzipped(SlideshowTemplate template, Boolean isSuccess) throws Throwable {
        template.ready = true;
        template.downloading = false;
        binding.btnUseTheme.setVisibility(View.VISIBLE);
        binding.progressDownload.setVisibility(View.GONE);
        binding.btnUseTheme.setText(com.videoshow.videomaker.videoeditor.slideshow.R.string.use_theme);

        Intent intent = new Intent();
        intent.setAction("com.media.bstech.slideshow.DOWNLOAD_TEMPLATE_DONE");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Shared failure path for the listener, a startDownload exception and an unzip error. It
     * deletes the partial zip and restores the button, so onBackPressed no longer sees a download
     * in progress.
     */
    private void onDownloadFailed(File destFile) {
        if (destFile.exists())
            destFile.delete();
        template.downloading = false;
        binding.btnUseTheme.setVisibility(View.VISIBLE);
        binding.progressDownload.setVisibility(View.GONE);
        Toast.makeText(getContext(), com.videoshow.videomaker.videoeditor.slideshow.R.string.download_failed, Toast.LENGTH_SHORT).show();
        Analytics.logEvent("template_download_failure");
    }

    /**
     * Extracts into the export folder under template.folderName. Any exception from unzipFile
     * reaches startUnzip's error handler, so true is returned only when extraction did not throw.
     */
    private Boolean unzipTheme(File tempFile, SlideshowTemplate template) throws Exception {
        MediaUtils.unzipFile(tempFile.getPath(), MediaUtils.getExportFilePath(getContext()) + File.separator + template.folderName);
        return true;
    }

    /**
     * Cancels every task the manager holds, not just this template's. It then restores the button
     * so the next back press leaves the screen.
     */
    private void onStopDownloadConfirmed(DialogInterface dialogInterface, int i) {
        DownloadManager.getInstance().cancelAll();
        template.downloading = false;
        binding.btnUseTheme.setVisibility(View.VISIBLE);
        binding.progressDownload.setVisibility(View.GONE);
    }

    /**
     * Pauses the preview first. If both the movie and music files exist, the template is
     * installed: app state is reset and SelectImagesFragment replaces main_layout on the back
     * stack, so back returns here. Otherwise a network is required. A locked template only shows
     * an interstitial via showInterstitial(2) and does not download here; when that returns true,
     * pausedInBackground keeps the preview from resuming. An unlocked template downloads. The
     * files are checked on each click, so files written by a finished unzip are seen.
     */
    private void onUseThemeClick(File moviePathFile, File musicPathFile, View view) {
        if (player != null) {
            player.setPlayWhenReady(false);
            binding.btnPlay.setVisibility(View.VISIBLE);
            binding.btnPlay.setImageResource(com.videoshow.videomaker.videoeditor.slideshow.R.drawable.ic_play_video);
        }
        if (moviePathFile.exists() && musicPathFile.exists()) {
            MediaUtils.resetAppState();
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(com.videoshow.videomaker.videoeditor.slideshow.R.anim.fade_in,
                            com.videoshow.videomaker.videoeditor.slideshow.R.anim.fade_out,
                            com.videoshow.videomaker.videoeditor.slideshow.R.anim.fade_in,
                            com.videoshow.videomaker.videoeditor.slideshow.R.anim.fade_out)
                    .replace(com.videoshow.videomaker.videoeditor.slideshow.R.id.main_layout,
                            SelectImagesFragment.newInstanceForFolder(template))
                    .addToBackStack(null)
                    .commit();
            MediaUtils.showInterstitialAd(getActivity());

            Bundle bundle = new Bundle();
            bundle.putString("template_id", "" + templateId);
            Analytics.logEvent("template_use_theme", bundle);
        } else {
            if (!MediaUtils.isOnline(getContext())) {
                NoNetworkDialog.newInstance().show(getActivity().getSupportFragmentManager(), "dialog");
                return;
            }
            if (template.locked) {
                if (getActivity() instanceof MainActivity)
                    if (((MainActivity) getActivity()).showInterstitial(2)) {
                        pausedInBackground = true;
                        if (player != null && player.isPlaying()) {
                            player.pause();
                        }
                    }
            } else {
                downloadTheme();
            }
        }
    }

    /**
     * unzipTheme runs on an io thread and both results arrive on the main thread, so the handlers
     * can touch views. An error deletes the zip through onDownloadFailed.
     */
    private void startUnzip(File zipFile, SlideshowTemplate template) {
        unzipDisposable = Observable.fromCallable(() -> unzipTheme(zipFile, template))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSuccess -> onThemeUnzipped(template, isSuccess),
                        throwable -> onDownloadFailed(zipFile));
    }

    /**
     * Same setup as playLocalVideo, but the player picks its default data source for the URL.
     * Network failures arrive later in onPlayerError, not in this catch.
     */
    private void playRemoteVideo(String url) {
        try {
            player = new ExoPlayer.Builder(getContext()).build();
            binding.playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(url);
            player.setMediaItem(mediaItem);
            player.addListener(this);
            player.prepare();
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
            if (getContext() != null)
                Toast.makeText(getContext(), com.videoshow.videomaker.videoeditor.slideshow.R.string.msg_cannot_play_video, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the export folder and a .nomedia file in it, which keeps Android's media scanner out
     * of that folder. The button is swapped for the progress bar before starting, and that hidden
     * button is what onBackPressed treats as a running download. The zip is saved as folderName
     * plus ".zip". If starting throws, the task is removed and the shared failure path runs. The
     * start event is logged in both cases.
     */
    public void downloadTheme() {
        String destPath = MediaUtils.getExportFilePath(getContext());
        File f = new File(destPath);
        if (!f.exists())
            f.mkdirs();
        File nomedia = new File(destPath, ".nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        binding.progressDownload.setVisibility(View.VISIBLE);
        binding.btnUseTheme.setVisibility(View.GONE);
        File destFile = new File(MediaUtils.getExportFilePath(getContext()), template.folderName + ".zip");
        DownloadManager.DownloadTask task = new DownloadManager.DownloadTask(template.templateUrl, destFile.getPath());
        try {
            DownloadManager.getInstance().addListener(task, downloadListener);
            DownloadManager.getInstance().startDownload(task);
        } catch (Exception e) {
            e.printStackTrace();
            DownloadManager.getInstance().removeTask(task);
            onDownloadFailed(destFile);
        }
        Analytics.logEvent("template_download_start");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment system attaches the returned root.
        binding = FragmentPreviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The order matters: read the id, resolve the template, abort if it is missing, then wire the
     * toolbar, ads, player, button and layout. Finally it loads the preview and observes the
     * activity-scoped DraftsUpdatedEvent premium updates with the view's lifecycle, so updates
     * stop once the view is destroyed.
     */
    @Override
    protected void onViewCreated(View view) {
        if (getArguments() != null) {
            templateId = getArguments().getInt("template_id", templateId);
        }
        // A cached list is tried first. An IOException leaves the template null, so the bundled
        // asset below is used.
        File file = new File(getContext().getCacheDir().getAbsolutePath(), "list_templates_new.json");
        if (file.exists()) {
            try {
                String content = MediaUtils.readFileToString(file);
                parseTemplates(content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (template == null) {
            String content = MediaUtils.readAssetText(getContext(), "list_templates_new.json");
            parseTemplates(content);
        }

        // Pops itself and returns, because everything below dereferences the template.
        if (template == null) {
            Toast.makeText(getContext(), com.videoshow.videomaker.videoeditor.slideshow.R.string.msg_error, Toast.LENGTH_SHORT).show();
            if (getActivity() != null)
                getActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        //<editor-fold desc="Toolbar init">
        if (template.title != null) {
            binding.toolbar.setTitle(template.title);
        }
        // Toolbar navigation goes through onBackPressed, so the stop-download dialog also applies
        // there.
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        //</editor-fold>

        //<editor-fold desc="Native ads init">
        if (!MyApplication.activateFlag()) {
            // Native ads are shown unless MyApplication.activateFlag() is true.
            MediaUtils.showNativeAdThenRun(getActivity(), view, true, null);
        } else {
            binding.adContainer.setVisibility(View.GONE);
        }
        //</editor-fold>

        //<editor-fold desc="Video preview init">
        binding.playerView.setOnSingleTapListener(this::toggleControls);
        // A single tap on the video toggles the button, and tapping the button plays or pauses.
        binding.btnPlay.setOnClickListener(this::onPlayButtonClick);
        //</editor-fold>

        //<editor-fold desc="'Downloaded' checking">
        File moviePathFile = new File(template.moviePath);
        // A template counts as downloaded only when both its movie file and its music file exist.
        File musicPathFile = new File(template.music.path);
        if (moviePathFile.exists() && musicPathFile.exists()) {
            binding.btnUseTheme.setText(com.videoshow.videomaker.videoeditor.slideshow.R.string.use_theme);
        } else {
            if (template.locked) {
                binding.btnUseTheme.setText(com.videoshow.videomaker.videoeditor.slideshow.R.string.watch_ad_to_download);
            } else {
                binding.btnUseTheme.setText(com.videoshow.videomaker.videoeditor.slideshow.R.string.download);
            }
        }

        // The file objects are captured once here and re-checked with exists() on each click.
        binding.btnUseTheme.setOnClickListener(v -> onUseThemeClick(moviePathFile, musicPathFile, v));
        //</editor-fold>

        //<editor-fold desc="UI stuffs">
        binding.videoContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removes itself on the first layout, so the height is set only once from the
                // container's measured width.
                binding.videoContainer.removeOnLayoutChangeListener(this);
                int ratio = template.videoRatio;
                int w = binding.videoContainer.getWidth();
                int h = binding.videoContainer.getHeight();
                // 0 = 16:9, 1 = 4:3, 2 = 1:1, otherwise the container height is used
                switch (ratio) {
                    case 0:
                        // Integer division truncates: a width of 1080 gives 607 here, 810 for 4:3
                        // and 1080 for 1:1.
                        h = w * 9 / 16;
                        break;
                    case 1:
                        h = w * 3 / 4;
                        break;
                    case 2:
                        h = w;
                        break;
                    default:
                        break;
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.playerView.getLayoutParams();
                params.height = h;
                binding.playerView.setLayoutParams(params);
            }
        });
        //</editor-fold>

        loadPreviewVideo();

        //<editor-fold desc="Premium update handler">
        new ViewModelProvider(getActivity())
                .get(DraftsUpdatedEvent.class)
                .getPremiumUpdate()
                .observe(getViewLifecycleOwner(), this::onPremiumChanged);
        //</editor-fold>
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
        switch (state) {
            case Player.STATE_BUFFERING:
                binding.progressBuffering.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                isEnded = false;
                binding.progressBuffering.setVisibility(View.GONE);
                // If the player became ready while the fragment was stopped or an ad was showing,
                // it is paused with the play button visible instead of playing.
                if (pausedInBackground) {
                    player.pause();
                    binding.btnPlay.setImageResource(com.videoshow.videomaker.videoeditor.slideshow.R.drawable.ic_play_video);
                    binding.btnPlay.setVisibility(View.VISIBLE);
                } else
                    binding.btnPlay.setImageResource(com.videoshow.videomaker.videoeditor.slideshow.R.drawable.ic_pause_video);
                break;
            case Player.STATE_ENDED:
                isEnded = true;
                binding.btnPlay.setImageResource(com.videoshow.videomaker.videoeditor.slideshow.R.drawable.ic_play_video);
                binding.btnPlay.setVisibility(View.VISIBLE);
                // Cancels the pending hide so the replay button stays on screen.
                handler.removeCallbacks(hideControlsRunnable);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player and the unzip subscription are both tied to the view, so both go when it
        // does.
        releasePlayer();
        if (unzipDisposable != null) {
            unzipDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only a player that is attached and playing, and leaves the play button showing;
        // onStart does not resume playback.
        if (binding.playerView.getPlayer() != null
                && player != null
                && player.isPlaying()) {
            player.pause();
            binding.btnPlay.setImageResource(com.videoshow.videomaker.videoeditor.slideshow.R.drawable.ic_play_video);
            binding.btnPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen stays on only between onStart and onStop.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pausedInBackground = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pausedInBackground = true;
    }

    @Override
    public void onBackPressed() {
        // A hidden Use theme button means a download or unzip is running, so back offers to stop
        // it instead of leaving. Cancel just closes the dialog.
        if (binding.btnUseTheme.getVisibility() != View.VISIBLE) {
            if (template.downloadProgress >= 100)
                return;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(com.videoshow.videomaker.videoeditor.slideshow.R.string.download)
                    .setMessage(com.videoshow.videomaker.videoeditor.slideshow.R.string.msg_stop_download_video_theme)
                    .setPositiveButton(com.videoshow.videomaker.videoeditor.slideshow.R.string.stop, this::onStopDownloadConfirmed)
                    .setNegativeButton(android.R.string.cancel, null);
            downloadDialog = builder.create();
            downloadDialog.show();
        } else {
            super.onBackPressed();
            // Normal back navigation, followed by an interstitial.
            MediaUtils.showInterstitialAd(getActivity());
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
        // After an error the player is idle, so the next play tap prepares it again before
        // playing.
        binding.progressBuffering.setVisibility(View.GONE);
        binding.btnPlay.setImageResource(com.videoshow.videomaker.videoeditor.slideshow.R.drawable.ic_play_video);
        binding.btnPlay.setVisibility(View.VISIBLE);
        Toast.makeText(getContext(), com.videoshow.videomaker.videoeditor.slideshow.R.string.msg_cannot_play_video, Toast.LENGTH_SHORT).show();
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * The value passed in is ignored and activateFlag is checked again; ads are only ever hidden
     * here, never shown again.
     */
    private void onPremiumChanged(Boolean isPremium) {
        hideAdsIfPremium();
    }
}
