package app.core;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * "Loading ad" wait dialog shown while a full-screen ad is requested. It cannot be cancelled; its
 * owner dismisses it when the ad shows or fails.
 */
public class LoadingAdsDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setView(R.layout.dialog_loading_ad)
                .create();
    }
}
