/*
 * Edits copies of one slide and the slide after it, taken from ClockSource, and previews them in a
 * TransitionView on a GL surface that restarts whenever it finishes. Three tabs each show one
 * settings panel. Picking a locked transition without activation parks it and asks PreviewActivity
 * for a reward; unlockFeature applies it later. applyChanges copies the edited values into the
 * real slide, or into every slide where an apply-to-all control is checked, then closes and tells
 * a Callback host whether one slide or all of them changed.
 */
package com.media.bstech.slideshow.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.MyApplication;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.BaseFragment;
import app.core.ClockSource;
import app.core.FilterAdapter;
import app.core.FragmentPreviewTransitionBinding;
import app.core.FrameEntry;
import app.core.MediaUtils;
import app.core.TransitionConfig;
import app.core.TransitionLibrary;
import app.core.VideoPlayer;
import core.TransitionView;

/**
 * Edits one slide: the transition into the next slide, the slide's duration and its filter, each
 * optionally for all slides. The preview plays the slide and the next one with the edited values;
 * Apply writes them into ClockSource and tells the host, Cancel or Back leaves them.
 */
public class PreviewTransitionFragment extends BaseFragment implements VideoPlayer.PlaybackListener {

    /**
     * Told after the slides changed.
     */
    public interface Callback {
        /**
         * The edited slide changed.
         */
        void onClipInserted();

        /**
         * Every slide changed.
         */
        void onClipMerged();
    }

    /**
     * Shortest slide in seconds; the duration bar counts from it.
     */
    static final int MIN_DURATION = 3;
    /**
     * Longest slide in seconds. The bar's max is 10 - 3 = 7, so progress 0 means 3 s and progress
     * 7 means 10 s.
     */
    static final int MAX_DURATION = 10;
    /**
     * PreviewActivity.onImageSelectedAt value that hands a granted reward back here.
     */
    static final int REWARD_TARGET = 3;

    private FragmentPreviewTransitionBinding binding;
    private TransitionView transitionView;
    /**
     * Holds copies, not ClockSource entries. Index 0 is the edited slide and index 1, if present,
     * is the next one, so nothing real changes before applyChanges.
     */
    private final List<FrameEntry> pages = new ArrayList<>();
    private int ratioType;
    private int clipIndex;
    private String backgroundPath;
    private int blurRadius;
    private boolean template;
    /**
     * The preview canvas size. width stays 720, and onViewCreated sets height from ratioType: 720
     * × 9/16 = 405, 720 × 3/4 = 540, square 720.
     */
    private int width = 720;
    private int height = 720;
    /**
     * A locked transition waiting for a reward. unlockFeature applies it and clears it.
     */
    private TransitionConfig pendingLocked;
    /**
     * Starts true so onVideoReady starts the preview at once.
     */
    private boolean playing = true;

    public static PreviewTransitionFragment newInstance(int ratioType, int clipIndex, String backgroundPath,
                                                        int blurRadius, boolean template) {
        PreviewTransitionFragment fragment = new PreviewTransitionFragment();
        fragment.ratioType = ratioType;
        fragment.clipIndex = clipIndex;
        fragment.backgroundPath = backgroundPath;
        fragment.blurRadius = blurRadius;
        fragment.template = template;
        return fragment;
    }

    public static void selectTab(PreviewTransitionFragment fragment, int position) {
        // Positions 0, 1 and 2 show the transition, duration and filter panels. Any other position
        // hides all three.
        fragment.binding.layoutEffect.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        fragment.binding.layoutDuration.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        fragment.binding.layoutFilter.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    public static TransitionView getTransitionView(PreviewTransitionFragment fragment) {
        return fragment.transitionView;
    }

    public static FragmentPreviewTransitionBinding getBinding(PreviewTransitionFragment fragment) {
        return fragment.binding;
    }

    public static List<FrameEntry> getPages(PreviewTransitionFragment fragment) {
        return fragment.pages;
    }

    /**
     * Gives the preview the project's aspect ratio.
     */
    public static void attachView(PreviewTransitionFragment fragment, View preview) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) preview.getLayoutParams();
        // ratioType 0 gives 16:9, 1 gives 4:3, and any other value gives a square.
        params.dimensionRatio = fragment.ratioType == 0 ? "16:9" : (fragment.ratioType == 1 ? "4:3" : "1:1");
        preview.setLayoutParams(params);
    }

    public static void bindTransition(PreviewTransitionFragment fragment, TransitionView view) {
        fragment.transitionView = view;
        view.setBlurRadius(fragment.blurRadius);
    }

    public static int getWidth(PreviewTransitionFragment fragment) {
        return fragment.width;
    }

    public static int getHeight(PreviewTransitionFragment fragment) {
        return fragment.height;
    }

    public static String getSource(PreviewTransitionFragment fragment) {
        return fragment.backgroundPath;
    }

    public static int getShaderId(PreviewTransitionFragment fragment) {
        // The edited slide's filter index, or 0 when there are no pages.
        return fragment.pages.isEmpty() ? 0 : fragment.pages.get(0).shaderIndex;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPreviewTransitionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(View view) {
        // The canvas keeps a width of 720 and takes its height from the ratio, as in the preview.
        height = ratioType == 0 ? 405 : (ratioType == 1 ? 540 : 720);
        List<FrameEntry> frames = ClockSource.getInstance().getFrames();
        // Copies the slide at clipIndex and the next one if it exists. The last slide yields one
        // page, and an index past the end yields none, which the edit methods treat as nothing to
        // change.
        for (int i = clipIndex; i <= clipIndex + 1 && i < frames.size(); i++) {
            FrameEntry frame = frames.get(i);
            // New FrameEntry objects keep edits to the pages away from ClockSource until Apply.
            pages.add(new FrameEntry(frame.path, frame.getTransitionId(), frame.durationSec, frame.shaderIndex, frame.transitionSec));
        }
        // GLSurfaceView needs the client version set before a renderer is attached, or it throws.
        binding.glView.setEGLContextClientVersion(2);
        // The listener runs after a layout pass, when the preview has a measured size.
        binding.preview.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, requireContext()));

        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.transition));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.duration));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.filter));
        binding.tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        // Shows the transition panel to match the first tab.
        selectTab(this, 0);

        binding.rvEffects.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvEffects.setAdapter(new TransitionAdapter());
        binding.rvFilters.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvFilters.setAdapter(new FilterAdapter(requireContext(), this::onFilterSelected));

        binding.seekBarDuration.setMax(MAX_DURATION - MIN_DURATION);
        if (!pages.isEmpty()) {
            // Progress counts from MIN_DURATION, so a 5 s slide sets progress 2.
            binding.seekBarDuration.setProgress(pages.get(0).durationSec - MIN_DURATION);
            binding.textDuration.setText(String.format(Locale.getDefault(), "%ds", pages.get(0).durationSec));
        }
        binding.textMaxDuration.setText(String.format(Locale.getDefault(), "%ds", MAX_DURATION));
        binding.seekBarDuration.setOnSeekBarChangeListener(new SeekProgressListener(this));
        // A template keeps the durations of its video.
        binding.layoutDuration.setEnabled(!template);
        // The bar is disabled for templates, but it still shows the slide's duration.
        binding.seekBarDuration.setEnabled(!template);

        binding.btnApply.setOnClickListener(v -> applyChanges());
        binding.btnCancel.setOnClickListener(v -> onBackPressed());
        binding.btnPlayPause.setOnClickListener(v -> togglePlay());
        MediaUtils.showBannerAd(requireActivity(), binding.layoutAdBanner);
    }

    private void onFilterSelected(int position) {
        if (pages.isEmpty()) {
            return;
        }
        // The filter list's position becomes the copy's shader index, and the preview restarts
        // from 0 to show it.
        pages.get(0).shaderIndex = position;
        restart();
    }

    private void onTransitionPicked(TransitionConfig config) {
        // Without activation, a locked transition is parked in pendingLocked and, if the activity
        // is a PreviewActivity, it is asked for a reward with REWARD_TARGET. Nothing changes until
        // unlockFeature runs.
        if (config.locked && !MyApplication.activateFlag()) {
            pendingLocked = config;
            if (getActivity() instanceof PreviewActivity) {
                ((PreviewActivity) getActivity()).onImageSelectedAt(REWARD_TARGET);
            }
            return;
        }
        setTransition(config);
    }

    private void setTransition(TransitionConfig config) {
        if (pages.isEmpty()) {
            return;
        }
        pages.get(0).config = config;
        // Rebinds every item so the selection mark, which compares configs by reference, moves to
        // the new one.
        binding.rvEffects.getAdapter().notifyDataSetChanged();
        restart();
    }

    private void restart() {
        if (transitionView != null) {
            // With no view yet, or after close, this does nothing.
            transitionView.seekTo(0);
        }
    }

    private void togglePlay() {
        if (transitionView == null) {
            return;
        }
        // Ignored before the view exists, so playing and the icon stay in step with the real
        // playback.
        playing = !playing;
        if (playing) {
            transitionView.play();
        } else {
            transitionView.stopPlayback();
        }
        binding.btnPlayPause.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * A reward was granted for the locked transition: the transitions are unlocked.
     */
    public void unlockFeature() {
        // Unlocks the whole library, not just the pending transition, then applies the parked
        // choice if there is one.
        TransitionLibrary.setAllLocked(false);
        if (pendingLocked != null) {
            setTransition(pendingLocked);
            pendingLocked = null;
        }
    }

    /**
     * Keeps the edits and leaves.
     */
    public void closeEditor() {
        applyChanges();
    }

    /**
     * Writes the edited values into the slide, or into every slide where "apply to all" is on.
     */
    private void applyChanges() {
        // With no pages, or a slide no longer in ClockSource, nothing is written and the editor
        // only closes.
        if (pages.isEmpty() || clipIndex >= ClockSource.getInstance().count()) {
            close();
            return;
        }
        FrameEntry edited = pages.get(0);
        boolean allTransitions = binding.btnApplyAllTransition.isChecked();
        boolean allDurations = binding.radioApplyAllDuration.isChecked();
        boolean allFilters = binding.radioApplyAllFilter.isChecked();
        List<FrameEntry> frames = ClockSource.getInstance().getFrames();
        // Example for slide 4 with only apply-all-durations checked: every slide gets the edited
        // duration, but only slide 4 gets the transition and the filter.
        for (int i = 0; i < frames.size(); i++) {
            FrameEntry frame = frames.get(i);
            boolean self = i == clipIndex;
            if (self || allTransitions) {
                frame.config = edited.config;
            }
            if (self || allDurations) {
                frame.durationSec = edited.durationSec;
                // The overlap with the next slide takes the same value as the duration.
                frame.nextOverlapSec = edited.durationSec;
            }
            if (self || allFilters) {
                frame.shaderIndex = edited.shaderIndex;
            }
        }
        // Closing first releases the preview and pops the back stack before the host reacts.
        close();
        if (getActivity() instanceof Callback) {
            Callback callback = (Callback) getActivity();
            // Any checked apply-to-all control reports onClipMerged, even if that setting was
            // never changed. Otherwise onClipInserted is reported.
            if (allTransitions || allDurations || allFilters) {
                callback.onClipMerged();
            } else {
                callback.onClipInserted();
            }
        }
    }

    private void close() {
        if (transitionView != null) {
            // Nulling the view makes later restart, togglePlay and onVideoReady calls do nothing.
            // The pop is skipped once the fragment is detached.
            transitionView.release();
            transitionView = null;
        }
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // GLSurfaceView must receive onPause and onResume from the host lifecycle to stop and
        // restart its render thread.
        binding.glView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.glView.onResume();
    }

    @Override
    public void onProgressUpdate(long positionMs) {
    }

    @Override
    public void onVideoPreparing() {
        if (getActivity() != null) {
            // The UI change is posted to the main thread in case the player calls from another
            // thread. A detached fragment ignores the call.
            getActivity().runOnUiThread(() -> binding.progressBar.setVisibility(View.VISIBLE));
        }
    }

    /**
     * The two pages have played: they play again while the editor is open.
     */
    @Override
    public void onPlaybackStopped() {
        if (getActivity() != null) {
            // Restarting from 0 makes the two pages loop until the editor closes.
            getActivity().runOnUiThread(this::restart);
        }
    }

    @Override
    public void onScrollTo(int segmentIndex) {
    }

    @Override
    public void onVideoReady() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                binding.progressBar.setVisibility(View.GONE);
                // Starts only if the user has not paused it, and only while the view has not been
                // released by close.
                if (transitionView != null && playing) {
                    transitionView.start();
                }
            });
        }
    }

    private class TransitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transition, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TransitionConfig config = TransitionLibrary.getTransitions().get(position);
            ((ImageView) holder.itemView.findViewById(R.id.iv_preview)).setImageResource(config.thumbRes);
            ((TextView) holder.itemView.findViewById(R.id.text_title)).setText(config.name);
            // The VIP icon is shown on locked transitions until activation.
            holder.itemView.findViewById(R.id.iconVip).setVisibility(config.locked && !MyApplication.activateFlag() ? View.VISIBLE : View.GONE);
            boolean selected = !pages.isEmpty() && pages.get(0).config == config;
            holder.itemView.findViewById(R.id.iv_select).setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // A holder that is being removed has no position, so its click is ignored. The
                // position is read at click time rather than captured at bind, so it stays right
                // after the list changes.
                if (holder.getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) return;
                onTransitionPicked(TransitionLibrary.getTransitions().get(holder.getAbsoluteAdapterPosition()));
            });
        }

        @Override
        public int getItemCount() {
            return TransitionLibrary.getTransitions().size();
        }
    }
}
