/*
 * Shows one finished video. Its arguments name the title and the file, and the thumbnail loads
 * from that file. Taps on the thumbnail or the play button open ExoPlayerActivity, and the share
 * buttons send the file through a content URI, aimed at one app or offered to all. A native ad
 * fills its container unless MyApplication.activateFlag() is true, and a later true value from the
 * activity-wide DraftsUpdatedEvent hides it. Back finishes the whole activity when the result was
 * opened from export.
 */
package core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.exoplayer.ExoPlayerActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;

import app.core.BaseFragment;
import app.core.DraftsUpdatedEvent;
import app.core.FileProviderUtil;
import app.core.MediaUtils;
import app.core.VideoPlayerFragmentBinding;

/**
 * The exported video: its first frame, play, and share to the named apps or any app. A native ad
 * is shown unless the activate flag is set.
 */
public class ResultFragment extends BaseFragment {
    private String title;
    private String path;
    private VideoPlayerFragmentBinding binding;

    /**
     * title names the video, path is the file; fromExport marks a result reached from the export
     * screen, where Back also closes that screen.
     */
    public static ResultFragment newInstance(String title, String path, boolean fromExport) {
        Bundle args = new Bundle();
        args.putString("video_title", title);
        args.putString("video_path", path);
        args.putBoolean("from_export", fromExport);
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = VideoPlayerFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(View view) {
        // The values are read from the arguments, which survive a recreation of the fragment.
        title = requireArguments().getString("video_title");
        path = requireArguments().getString("video_path");
        binding.toolbar.setTitle(title);
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Glide reads the video file and shows one of its frames as the thumbnail.
        Glide.with(this).load(Uri.fromFile(new File(path))).into(binding.videoThumbnail);
        binding.btnPlayVideo.setOnClickListener(v -> play());
        binding.videoThumbnail.setOnClickListener(v -> play());
        binding.btnShareFb.setOnClickListener(v -> share("com.facebook.katana"));
        binding.btnShareInsta.setOnClickListener(v -> share("com.instagram.android"));
        binding.btnShareTwitter.setOnClickListener(v -> share("com.twitter.android"));
        binding.btnShareYoutube.setOnClickListener(v -> share("com.google.android.youtube"));
        binding.btnShareOther.setOnClickListener(v -> share(null));
        if (!MyApplication.activateFlag()) {
            MediaUtils.showNativeAdThenRun(getActivity(), view, true, () -> binding.nativeContainer.setVisibility(View.GONE));
        } else {
            binding.nativeContainer.setVisibility(View.GONE);
        }
        // The event is scoped to the activity, so every fragment there shares it, and observing
        // with the view lifecycle stops updates once the view is gone. Only true hides the ad;
        // false leaves it as it is.
        new ViewModelProvider(requireActivity()).get(DraftsUpdatedEvent.class).getLiveData()
                .observe(getViewLifecycleOwner(), premium -> {
                    if (premium) binding.nativeContainer.setVisibility(View.GONE);
                });
    }

    private void play() {
        Intent intent = new Intent(requireActivity(), ExoPlayerActivity.class);
        intent.putExtra("video_path", path);
        intent.putExtra("video_title", title);
        startActivity(intent);
    }

    /** packageName null offers every app that takes a video; otherwise only that app. */
    private void share(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        // The file goes out as a content URI from FileProviderUtil with a read grant, so the
        // receiving app gets the URI rather than a file path.
        intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtil.getUriForFile(requireContext(), new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            // setPackage limits the intent to that app; the chooser is still shown over whatever
            // targets remain.
            intent.setPackage(packageName);
        }
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    @Override
    public void onBackPressed() {
        // Opened from export, Back closes the whole activity; otherwise BaseFragment handles it.
        if (requireArguments().getBoolean("from_export")) {
            requireActivity().finish();
        } else {
            super.onBackPressed();
        }
    }
}
