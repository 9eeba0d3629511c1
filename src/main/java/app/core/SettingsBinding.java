/*
 * Holds typed references to the views of the fragment_setting layout, so callers reach them
 * without repeated lookups. The inflate overloads build the layout from a LayoutInflater and hand
 * its root to bind. bind looks up each required child by resource ID and either constructs the
 * binding or throws. An instance therefore exists only when all twenty-one children were found:
 * eleven LinearLayout rows, seven TextViews, two FrameLayout banner containers and one Toolbar.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Every field is final and set once by the private constructor, so bind is the only way to obtain
 * an instance.
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * Root of the inflated layout, exposed only through getRoot; bind casts the view it receives
     * to LinearLayout, so the layout's root element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The NonNull promise on these public fields holds because bind stops before construction
     * whenever any lookup returns null.
     */
    @NonNull
    public final LinearLayout audioBitrateRow;

    @NonNull
    public final LinearLayout feedbackRow;

    @NonNull
    public final LinearLayout languageRow;

    @NonNull
    public final FrameLayout adBannerContainer;

    @NonNull
    public final FrameLayout adBannerTopContainer;

    @NonNull
    public final LinearLayout outputPathRow;

    @NonNull
    public final LinearLayout privacyPolicyRow;

    @NonNull
    public final LinearLayout shareAppRow;

    /**
     * The TextView fields are named to match the row fields of the same settings; the binding only
     * stores them and never reads or writes their text.
     */
    @NonNull
    public final TextView audioBitrateText;

    @NonNull
    public final TextView outputPathText;

    @NonNull
    public final TextView transitionDurationText;

    @NonNull
    public final TextView videoBitrateText;

    @NonNull
    public final TextView videoEncoderText;

    @NonNull
    public final TextView videoFrameRateText;

    @NonNull
    public final TextView videoPresetText;

    /**
     * This is the androidx.appcompat Toolbar, so the cast in bind fails if the layout declares a
     * different toolbar class.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout transitionDurationRow;

    @NonNull
    public final LinearLayout videoBitrateRow;

    @NonNull
    public final LinearLayout videoEncoderRow;

    @NonNull
    public final LinearLayout videoFrameRateRow;

    @NonNull
    public final LinearLayout videoPresetRow;

    /**
     * Parameters arrive in the exact order bind passes them, so adding a view means changing the
     * field, the parameter, the assignment and the call in bind together.
     */
    private SettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout audioBitrateRow,
            @NonNull LinearLayout feedbackRow, @NonNull LinearLayout languageRow,
            @NonNull FrameLayout adBannerContainer, @NonNull FrameLayout adBannerTopContainer,
            @NonNull LinearLayout outputPathRow, @NonNull LinearLayout privacyPolicyRow,
            @NonNull LinearLayout shareAppRow, @NonNull TextView audioBitrateText,
            @NonNull TextView outputPathText, @NonNull TextView transitionDurationText,
            @NonNull TextView videoBitrateText, @NonNull TextView videoEncoderText,
            @NonNull TextView videoFrameRateText, @NonNull TextView videoPresetText,
            @NonNull Toolbar toolbar, @NonNull LinearLayout transitionDurationRow,
            @NonNull LinearLayout videoBitrateRow, @NonNull LinearLayout videoEncoderRow,
            @NonNull LinearLayout videoFrameRateRow, @NonNull LinearLayout videoPresetRow) {
        // References are stored as given, with no copying or further checks.
        this.rootView = rootView;
        this.audioBitrateRow = audioBitrateRow;
        this.feedbackRow = feedbackRow;
        this.languageRow = languageRow;
        this.adBannerContainer = adBannerContainer;
        this.adBannerTopContainer = adBannerTopContainer;
        this.outputPathRow = outputPathRow;
        this.privacyPolicyRow = privacyPolicyRow;
        this.shareAppRow = shareAppRow;
        this.audioBitrateText = audioBitrateText;
        this.outputPathText = outputPathText;
        this.transitionDurationText = transitionDurationText;
        this.videoBitrateText = videoBitrateText;
        this.videoEncoderText = videoEncoderText;
        this.videoFrameRateText = videoFrameRateText;
        this.videoPresetText = videoPresetText;
        this.toolbar = toolbar;
        this.transitionDurationRow = transitionDurationRow;
        this.videoBitrateRow = videoBitrateRow;
        this.videoEncoderRow = videoEncoderRow;
        this.videoFrameRateRow = videoFrameRateRow;
        this.videoPresetRow = videoPresetRow;
    }

    /**
     * The return type is narrowed to LinearLayout, which still satisfies ViewBinding's
     * View-returning getRoot.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to build layout params from, so layout attributes
     * on the XML root element are not applied.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater create layout params suited to
        // parent while still returning the inflated root; passing true would return parent itself,
        // which bind could not use as the root.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        // Only this path touches parent, so a parent is needed whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so a missing child throws after root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // Each break leaves this labeled block with id still holding the ID that failed, skipping
        // the return; leaving the block any other way is impossible, because the block ends in a
        // return.
        missingId: {
            // Lookups run in a fixed order, which decides the reported view: if both feedback and
            // toolbar were absent, the break at feedback fires first and the message names
            // feedback.
            id = R.id.audio_bitrate;
            // The cast follows the lookup, so a child that exists but has the wrong class raises
            // ClassCastException instead of the NullPointerException below.
            LinearLayout audioBitrateRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (audioBitrateRow == null) {
                break missingId;
            }

            id = R.id.feedback;
            LinearLayout feedbackRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (feedbackRow == null) {
                break missingId;
            }

            id = R.id.language;
            LinearLayout languageRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (languageRow == null) {
                break missingId;
            }

            // Both ad banner containers are cast to FrameLayout, unlike the LinearLayout setting
            // rows.
            id = R.id.layout_ad_banner;
            FrameLayout adBannerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adBannerContainer == null) {
                break missingId;
            }

            id = R.id.layout_ad_banner_top;
            FrameLayout adBannerTopContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adBannerTopContainer == null) {
                break missingId;
            }

            id = R.id.output_path;
            LinearLayout outputPathRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (outputPathRow == null) {
                break missingId;
            }

            id = R.id.privacy_policy;
            LinearLayout privacyPolicyRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyRow == null) {
                break missingId;
            }

            id = R.id.share_app;
            LinearLayout shareAppRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareAppRow == null) {
                break missingId;
            }

            id = R.id.text_audio_bitrate;
            TextView audioBitrateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (audioBitrateText == null) {
                break missingId;
            }

            id = R.id.text_output_path;
            TextView outputPathText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (outputPathText == null) {
                break missingId;
            }

            id = R.id.text_transition_duration;
            TextView transitionDurationText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (transitionDurationText == null) {
                break missingId;
            }

            id = R.id.text_video_bitrate;
            TextView videoBitrateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (videoBitrateText == null) {
                break missingId;
            }

            id = R.id.text_video_encoder;
            TextView videoEncoderText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (videoEncoderText == null) {
                break missingId;
            }

            id = R.id.text_video_frame_rate;
            TextView videoFrameRateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (videoFrameRateText == null) {
                break missingId;
            }

            id = R.id.text_video_preset;
            TextView videoPresetText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (videoPresetText == null) {
                break missingId;
            }

            // A missing toolbar aborts binding like any other child; it is not treated as
            // optional.
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.transition_duration;
            LinearLayout transitionDurationRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (transitionDurationRow == null) {
                break missingId;
            }

            id = R.id.video_bitrate;
            LinearLayout videoBitrateRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (videoBitrateRow == null) {
                break missingId;
            }

            id = R.id.video_encoder;
            LinearLayout videoEncoderRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (videoEncoderRow == null) {
                break missingId;
            }

            id = R.id.video_frame_rate;
            LinearLayout videoFrameRateRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (videoFrameRateRow == null) {
                break missingId;
            }

            id = R.id.video_preset;
            LinearLayout videoPresetRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (videoPresetRow == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups returned non-null; rootView is cast here,
            // so a non-LinearLayout root fails only after every child was found.
            return new SettingsBinding((LinearLayout) rootView, audioBitrateRow, feedbackRow,
                    languageRow, adBannerContainer, adBannerTopContainer, outputPathRow,
                    privacyPolicyRow, shareAppRow, audioBitrateText, outputPathText,
                    transitionDurationText, videoBitrateText, videoEncoderText, videoFrameRateText,
                    videoPresetText, toolbar, transitionDurationRow, videoBitrateRow,
                    videoEncoderRow, videoFrameRateRow, videoPresetRow);
        }
        // getResourceName turns the failing integer ID back into its full resource name, which is
        // more readable in the message than the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying a fixed prefix followed by
        // that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
