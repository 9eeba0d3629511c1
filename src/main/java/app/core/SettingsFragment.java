/*
 * Binds each settings row to a handler and fills the rows' text from AppPrefs in showValues.
 * showValues runs on view creation, after every change made here, and when an encoding dialog is
 * destroyed. Language, preset, transition length and output path are chosen in dialogs or popup
 * menus, stored through AppPrefs and shown again at once; a language choice also recreates the
 * activity. Every outgoing intent passes through startChooser, which shows a toast when no app can
 * take it. A banner ad is shown only while the premium flag is off.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.ui.EncodingSettingsDialog;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.Locale;

/**
 * Settings screen: each row shows its stored value and changes it. The encoding rows open
 * EncodingSettingsDialog; share, privacy policy and feedback start their intents.
 */
public class SettingsFragment extends BaseFragment {
    /**
     * Language codes in menu order. Each row shows the language named in itself, so "de" appears
     * as Deutsch.
     */
    private static final String[] LANGUAGES = {"en", "es", "pt", "fr", "de", "it", "ru", "vi", "hi", "in", "ja", "ko", "ar", "tr"};
    /**
     * Preset names are stored as strings. The popup uses each array index as its item id, and the
     * click handler reads that id back.
     */
    private static final String[] PRESETS = {"ultrafast", "superfast", "veryfast", "faster", "fast", "medium", "slow", "slower", "veryslow"};
    /**
     * Transition lengths in milliseconds, shown as seconds: 1500 shows as 1.5.
     */
    private static final int[] TRANSITION_DURATIONS = {500, 1000, 1500, 2000, 3000};

    /**
     * Null between onDestroyView and the next onCreateView, so showValues returns early if it is
     * called then.
     */
    private SettingsBinding binding;

    /**
     * Refreshes the rows when an EncodingSettingsDialog under the child fragment manager is
     * destroyed, whether or not the dialog called its own callback.
     */
    private final FragmentManager.FragmentLifecycleCallbacks dialogWatcher = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            if (f instanceof EncodingSettingsDialog) {
                showValues();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(View view) {
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.languageRow.setOnClickListener(v -> chooseLanguage());
        binding.outputPathRow.setOnClickListener(v -> editOutputPath());
        binding.videoEncoderRow.setOnClickListener(v -> openEncodingSettings());
        binding.videoBitrateRow.setOnClickListener(v -> openEncodingSettings());
        binding.videoFrameRateRow.setOnClickListener(v -> openEncodingSettings());
        binding.audioBitrateRow.setOnClickListener(v -> openEncodingSettings());
        binding.videoPresetRow.setOnClickListener(v -> choosePreset());
        binding.transitionDurationRow.setOnClickListener(v -> chooseTransitionDuration());
        binding.shareAppRow.setOnClickListener(v -> shareApp());
        binding.privacyPolicyRow.setOnClickListener(v -> openUrl(getString(R.string.privacy_policy_url)));
        binding.feedbackRow.setOnClickListener(v -> sendFeedback());
        // false means only direct children of the child fragment manager are watched, which is
        // where openEncodingSettings shows the dialog.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(dialogWatcher, false);

        if (!MyApplication.activateFlag()) {
            MediaUtils.showBannerAd(getActivity(), binding.adBannerContainer);
        } else {
            binding.adBannerContainer.setVisibility(View.GONE);
        }
        // The top banner slot is hidden whether or not the premium flag is set.
        binding.adBannerTopContainer.setVisibility(View.GONE);
        showValues();
        Analytics.logEvent("on_screen_setting");
    }

    private void showValues() {
        if (binding == null) {
            return;
        }
        Context context = requireContext();
        int encoder = AppPrefs.getEncoder(context);
        int bitrate = AppPrefs.getVideoBitrate(context);
        // Encoder value 1 means x264; any other value shows the hardware label.
        binding.videoEncoderText.setText(encoder == 1 ? R.string.encoder_x264 : R.string.encoder_hardware);
        // x264 counts the bitrate in tenths.
        String bitrateText = encoder == 1 ? String.format(Locale.US, "%.1f", bitrate / 10.0f) : String.valueOf(bitrate);
        // With x264 a stored 25 shows as 2.5; with the hardware encoder it shows as 25. Locale.US
        // keeps the decimal point a dot on every device language.
        binding.videoBitrateText.setText(getString(R.string.format_video_bitrate, bitrateText));
        binding.videoFrameRateText.setText(getString(R.string.format_frame_rate, AppPrefs.getFrameRate(context)));
        binding.audioBitrateText.setText(getString(R.string.format_audio_bitrate, AppPrefs.getAudioBitrate(context)));
        binding.videoPresetText.setText(AppPrefs.getVideoPreset(context));
        binding.transitionDurationText.setText(getString(R.string.format_seconds, AppPrefs.getTransitionDuration(context) / 1000.0f));
        binding.outputPathText.setText(AppPrefs.getOutputPath(context));
    }

    private void openEncodingSettings() {
        EncodingSettingsDialog.newInstance(this::showValues)
                .show(getChildFragmentManager(), EncodingSettingsDialog.class.getSimpleName());
    }

    /** The chosen language applies at once: the activity is recreated in it. */
    private void chooseLanguage() {
        String current = AppPrefs.getLanguage(requireContext());
        String[] names = new String[LANGUAGES.length];
        // Stays -1 when the stored code is not in LANGUAGES, so the dialog opens with nothing
        // checked.
        int checked = -1;
        for (int i = 0; i < LANGUAGES.length; i++) {
            Locale locale = new Locale(LANGUAGES[i]);
            names[i] = locale.getDisplayLanguage(locale);
            if (LANGUAGES[i].equals(current)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.language)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // The code is stored before recreate, so the recreated activity finds the new
                    // value.
                    AppPrefs.setLanguage(requireContext(), LANGUAGES[which]);
                    requireActivity().recreate();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void editOutputPath() {
        EditText input = new EditText(requireContext());
        input.setText(AppPrefs.getOutputPath(requireContext()));
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.output_path)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String path = input.getText().toString().trim();
                    // Blank or whitespace-only input is ignored and the old path is kept.
                    if (!path.isEmpty()) {
                        AppPrefs.setOutputPath(requireContext(), path);
                        showValues();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void choosePreset() {
        PopupMenu menu = new PopupMenu(requireContext(), binding.videoPresetText);
        for (int i = 0; i < PRESETS.length; i++) {
            menu.getMenu().add(Menu.NONE, i, i, PRESETS[i]);
        }
        menu.setOnMenuItemClickListener(item -> {
            // The item id is the PRESETS index set when the menu was built.
            AppPrefs.setVideoPreset(requireContext(), PRESETS[item.getItemId()]);
            showValues();
            return true;
        });
        menu.show();
    }

    private void chooseTransitionDuration() {
        PopupMenu menu = new PopupMenu(requireContext(), binding.transitionDurationText);
        for (int i = 0; i < TRANSITION_DURATIONS.length; i++) {
            menu.getMenu().add(Menu.NONE, i, i, getString(R.string.format_seconds, TRANSITION_DURATIONS[i] / 1000.0f));
        }
        menu.setOnMenuItemClickListener(item -> {
            // Same index scheme as the preset menu, here into TRANSITION_DURATIONS.
            AppPrefs.setTransitionDuration(requireContext(), TRANSITION_DURATIONS[item.getItemId()]);
            showValues();
            return true;
        });
        menu.show();
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text,
                "https://play.google.com/store/apps/details?id=" + requireContext().getPackageName()));
        startChooser(intent);
        // The flag is set as soon as startChooser returns, even when it only showed the no-app
        // toast.
        AppPrefs.putBoolean(requireContext(), ConfigKeys.prefHadShareApp, true);
    }

    private void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, getString(R.string.app_name)));
        startChooser(intent);
    }

    private void openUrl(String url) {
        startChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void startChooser(Intent intent) {
        try {
            // A null title leaves the chooser with its default title.
            startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), R.string.msg_no_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here so the watcher added in onViewCreated is not registered twice when the
        // view is created again.
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(dialogWatcher);
        // Cleared so that showValues stops touching views that no longer exist.
        binding = null;
    }
}
