/*
 * Builds its layout in code and hands itself to a SaveVideoHandler installed as the static
 * uiHandler, replacing any earlier screen's handler. Only a fresh launch with editor extras and no
 * export running starts the service; any other launch just follows progress. Output path and title
 * are static, so a screen reopened mid-export still finds the file when progress reaches 100.
 */
package com.media.bstech.slideshow.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.media.bstech.slideshow.service.ExportVideoService;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;

import app.core.AppPrefs;
import app.core.MediaUtils;
import core.ResultFragment;

/**
 * Shows the export of an edited video: starts ExportVideoService with the editor's settings and
 * an output path and title, follows its progress through uiHandler (SaveVideoHandler: 10 progress,
 * 11 stopped), and shows the result at 100. Opened again while an export runs, it only follows it.
 */
public class SaveVideoActivity extends AppCompatActivity {
    /** Handler ExportVideoService and StopReceiver post to; null while no screen is open. */
    public static Handler uiHandler;
    /**
     * Set only by startExport; a screen that merely follows an export reads the values an earlier
     * screen stored.
     */
    private static String outputPath;
    private static String outputTitle;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Per screen, so repeated progress reports of 100 or more show the result once.
     */
    private boolean resultShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built before the handler exists, because progress messages write straight into
        // progressBar and progressText.
        setContentView(buildContent());
        uiHandler = new SaveVideoHandler(this, Looper.getMainLooper());
        // A restored instance (savedInstanceState non-null) never starts a second export;
        // startExport copies these extras into the service intent.
        if (savedInstanceState == null && !ExportVideoService.exporting && getIntent().getExtras() != null) {
            startExport();
        }
    }

    private View buildContent() {
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.main_layout);
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.editor_background));
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        // 24 dp in pixels, truncated by the cast: density 2.625 gives 63 px.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(R.string.save_video_title);
        title.setTextColor(ContextCompat.getColor(this, R.color.editor_text));
        title.setTextSize(20f);
        column.addView(title);
        // Horizontal style gives a determinate bar, scaled 0 to 100 by setMax.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        column.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progressText = new TextView(this);
        progressText.setTextColor(ContextCompat.getColor(this, R.color.editor_text));
        progressText.setText(getString(R.string.save_video_progress, 0));
        column.addView(progressText);
        Button stop = new Button(this);
        stop.setText(R.string.save_video_stop);
        stop.setOnClickListener(v -> stopExport());
        column.addView(stop);
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** Output in the user's output folder under a new name; the editor's extras go along unchanged. */
    private void startExport() {
        outputTitle = MediaUtils.generateVideoFileName();
        File folder = new File(AppPrefs.getOutputPath(this));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // For a generated title T this is <output folder>/T.mp4; the folder is created first when
        // it is missing.
        outputPath = new File(folder, outputTitle + ".mp4").getAbsolutePath();
        Intent service = new Intent(this, ExportVideoService.class);
        service.putExtras(getIntent().getExtras());
        // Added after putExtras, so these two keys override any same-named editor extras.
        service.putExtra(ExportVideoService.outputPathKey(), outputPath);
        service.putExtra(ExportVideoService.titleKey(), outputTitle);
        service.setAction(ExportVideoService.startAction());
        startService(service);
    }

    private void stopExport() {
        Intent service = new Intent(this, ExportVideoService.class);
        service.setAction(ExportVideoService.stopAction());
        startService(service);
        // The screen closes right after sending stop, without waiting for the service to confirm.
        finish();
    }

    /**
     * Static and null-tolerant so the handler can call it when no screen is alive; it touches
     * views, so it belongs on the main thread.
     */
    static void setProgress(SaveVideoActivity activity, int progress) {
        if (activity == null) {
            return;
        }
        activity.progressBar.setProgress(progress);
        activity.progressText.setText(activity.getString(R.string.save_video_progress, progress));
        // At or past 100, once per screen: e.g. 99 only moves the bar, 100 shows the result, a
        // later 100 changes nothing more.
        if (progress >= 100 && !activity.resultShown) {
            activity.resultShown = true;
            activity.showResult();
        }
    }

    /** The export was stopped from the notification. */
    static void onSaveFinished(SaveVideoActivity activity) {
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, R.string.save_video_stopped, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    private void showResult() {
        Toast.makeText(this, R.string.save_video_done, Toast.LENGTH_SHORT).show();
        if (outputPath != null && new File(outputPath).exists()) {
            // commitAllowingStateLoss because progress can arrive after the state is saved, where
            // commit() would throw; with no file at the path only the toast appears.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_layout, ResultFragment.newInstance(outputTitle, outputPath, true))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        // A newer screen's onCreate may already have installed its own handler, which must survive
        // this one's teardown.
        if (uiHandler instanceof SaveVideoHandler && ((SaveVideoHandler) uiHandler).activity == this) {
            uiHandler = null;
        }
        super.onDestroy();
    }
}
