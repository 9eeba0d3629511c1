/*
 * Screen shown for a saved image. It takes the file path from its arguments, loads a preview with
 * Glide, and wires up the back, home, preview and share actions. A native ad is shown unless
 * MyApplication.activateFlag() is true, and the container is hidden later whenever the
 * activity-scoped DraftsUpdatedEvent live data emits true. Sharing sends the file with
 * ACTION_SEND, either through a chooser open to any app or limited to one package.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.ui.PreviewPhotoActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;

public class SaveImageFragment extends BaseFragment implements View.OnClickListener {

    private String photoPath;
    private ImageView previewImage;

    /**
     * Stores the path in the fragment arguments under "photo_path", the key onViewCreated reads
     * back, so the path survives the fragment being recreated.
     */
    public static SaveImageFragment newInstance(String photoPath) {
        Bundle args = new Bundle();
        args.putString("photo_path", photoPath);
        SaveImageFragment fragment = new SaveImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_save_image, container, false);
    }

    @Override
    protected void onViewCreated(View v) {
        // Depends on the fragment having been built by newInstance, since otherwise getArguments
        // is null. The path is read once here and reused by preview and sharing.
        photoPath = getArguments().getString("photo_path");

        previewImage = v.findViewById(R.id.iv_preview);
        previewImage.setOnClickListener(this::openPreview);

        // Glide.with(view) ties the load to that view's lifecycle.
        Glide.with(previewImage).load(photoPath).into(previewImage);

        if (!MyApplication.activateFlag()){
            // The passed runnable hides the native container.
            MediaUtils.showNativeAdThenRun(getActivity(), v, true, () -> hideAdContainer(v));

        } else {
            v.findViewById(R.id.nativeContainer).setVisibility(View.GONE);
        }

        // The ViewModel is taken from the activity, so the event is shared with other screens of
        // that activity. Observing with the view lifecycle owner drops the observer when this view
        // is destroyed.
        new ViewModelProvider(getActivity()).get(DraftsUpdatedEvent.class).getLiveData().observe(getViewLifecycleOwner(), b -> hideAdIfPremium(v, b));

        v.findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        v.findViewById(R.id.iv_home).setOnClickListener(this::onHomeClicked);

        v.findViewById(R.id.btn_share_fb).setOnClickListener(this);
        v.findViewById(R.id.btn_share_insta).setOnClickListener(this);
        v.findViewById(R.id.btn_share_twitter).setOnClickListener(this);
        v.findViewById(R.id.btn_share_other).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial follows the base back handling; the toolbar back icon in onBackClicked
        // pops the stack without showing one.
        MediaUtils.showInterstitialAd(getActivity());
    }

    private void onBackClicked(View view) {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private static void hideAdContainer(View v) {
        v.findViewById(R.id.nativeContainer).setVisibility(View.GONE);
    }

    private static void hideAdIfPremium(View v, Boolean isChecked) {
        // Unboxes the Boolean, so a null emission throws NullPointerException; false leaves the ad
        // visible.
        if (isChecked) {
            v.findViewById(R.id.nativeContainer).setVisibility(View.GONE);
        }
    }

    private void onHomeClicked(View view) {
        // Go back to the "HOME" entry, then show an interstitial ad. Only MainActivity names that
        // entry; the start screen's home lies under every entry, so there they all go.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            // Flag 0 keeps the HOME entry itself on the stack. The call returns false when no
            // entry has that name, and the whole stack is then cleared.
            if (!manager.popBackStackImmediate("HOME", 0)) {
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            MediaUtils.showInterstitialAd(activity);

        }
    }

    private void openPreview(View view) {
        Intent intent = new Intent(requireActivity(), PreviewPhotoActivity.class);
        intent.putExtra("photo_path", photoPath);

        // The shared-element name "profile" must match the transition name of the image view in
        // PreviewPhotoActivity for the animation to link the two views.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(), previewImage, "profile");
        startActivity(intent, options.toBundle());
    }

    public void shareImage() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The read grant lets the receiving app open the URI built from photoPath.
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                FileProviderUtil.getUriForFile(getContext(), new File(photoPath)));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent choser = Intent.createChooser(shareIntent, getString(R.string.share));
        startActivity(choser);
    }

    public void shareToApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK is set on both intents because the given context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(packageName);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProviderUtil.getUriForFile(context, new File(photoPath)));
        Intent chooser = Intent.createChooser(intent, getString(R.string.share));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the four share buttons fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_share_fb:
                shareToApp(getContext(), "com.facebook.katana");
                break;
            case R.id.btn_share_insta:
                shareToApp(requireContext(), "com.instagram.android");
                break;
            case R.id.btn_share_twitter:
                shareToApp(requireContext(), "com.twitter.android");
                break;
            case R.id.btn_share_other:
                shareImage();
                break;
        }
    }
}
