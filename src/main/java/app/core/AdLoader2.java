/*
 * Shows a loading layout for one second after the dialog starts, then dismisses it and runs the
 * stored action on the main thread. The timer is set in onStart and cleared in onStop, so leaving
 * the screen cancels the pending close, and coming back starts the full second again. The dialog
 * cannot be cancelled by the user.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * "Loading ad" dialog shown before an interstitial: it stays up for a moment, then closes and
 * runs the action it was created with.
 */
public class AdLoader2 extends DialogFragment {
    private static final long SHOW_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by create. An instance the system rebuilds after a restore has no action, so it
     * just closes.
     */
    private Function0<Unit> onDone;

    public static AdLoader2 create(Function0<Unit> onDone) {
        AdLoader2 dialog = new AdLoader2();
        dialog.onDone = onDone;
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading_ad, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        handler.postDelayed(this::finishLoading, SHOW_MS);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    private void finishLoading() {
        Function0<Unit> action = onDone;
        // Cleared before running, so the action runs at most once.
        onDone = null;
        // Allowing state loss avoids an exception if the host's state has already been saved when
        // the timer fires.
        dismissAllowingStateLoss();
        if (action != null) {
            action.invoke();
        }
    }
}
