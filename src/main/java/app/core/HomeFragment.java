/*
 * Runs the app's home screen and sends each button to its next screen. The slideshow, video and
 * photo buttons first pass through a media-permission check, and only run their action once every
 * permission is granted. The horizontal transition list saves the tapped transition as the default
 * for new slides and then starts the same flow as the slideshow button. Whether the premium and
 * no-ad buttons show is recomputed from purchase and reward state on first display and again
 * whenever the activity-wide drafts event fires. The view binding and the pending permission
 * action are the state that the callbacks share.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.ui.MVEditImageActivity;
import com.media.bstech.slideshow.ui.MainActivity;
import com.media.bstech.slideshow.ui.SelectImagesFragment;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Home screen: new slideshow, edit video, edit photo, My Studio, settings, premium, the no-ad
 * button and the top transitions. Screens it opens go into the container home sits in, on the back
 * stack, so Back returns here.
 */
public class HomeFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so any callback that can arrive after the
     * view is gone has to check it for null first.
     */
    private FragmentHomeBinding binding;
    private TopTransitionAdapter transitionAdapter;
    /**
     * A single slot for the action waiting on a permission answer; a second request made before
     * the answer replaces the first action.
     */
    private Runnable pendingAction;

    /**
     * Both launchers are registered in field initializers, during construction, because the
     * fragment API only accepts registrations made before the fragment reaches the started state.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);

    private final ActivityResultLauncher<String> photoPicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPhotoPicked);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each listener wraps its work in a Runnable so that withMediaPermission can run it at
        // once or hold it until the permission answer arrives.
        binding.btnSlideshow.setOnClickListener(v -> withMediaPermission(() -> openPicker(MainActivity.MODE_SLIDESHOW)));
        binding.btnEditVideo.setOnClickListener(v -> withMediaPermission(() -> openPicker(MainActivity.MODE_VIDEO)));
        binding.btnEditPhoto.setOnClickListener(v -> withMediaPermission(() -> photoPicker.launch("image/*")));
        binding.btnDraft.setOnClickListener(v -> open(new MyStudioFragment()));
        binding.btnSetting.setOnClickListener(v -> open(new SettingsFragment()));
        binding.btnPremium.setOnClickListener(v -> open(new PremiumFragment()));
        binding.ivNoAd.setOnClickListener(v -> onNoAdClicked());

        transitionAdapter = new TopTransitionAdapter(TransitionLibrary.getDefaultTransitions());
        binding.rvTopTransition.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        binding.rvTopTransition.setAdapter(transitionAdapter);

        // When the flag is false, MediaUtils gets the view and a callback that hides the ad
        // container; when the flag is true, the container is hidden at once.
        if (!MyApplication.activateFlag()) {
            MediaUtils.showNativeAdThenRun(getActivity(), view, false, () -> hideNativeAd());
        } else {
            hideNativeAd();
        }
        // The event is taken from the activity's ViewModelProvider so other fragments of the same
        // activity can fire it, and it is observed with the view lifecycle so observation stops
        // when the view is destroyed.
        new ViewModelProvider(requireActivity()).get(DraftsUpdatedEvent.class).getLiveData()
                .observe(getViewLifecycleOwner(), changed -> reload());
        // The first reload sets the button state without waiting for an event.
        reload();
        Analytics.logEvent("on_screen_home");
    }

    /**
     * Shows the current purchase and reward state: the premium and no-ad buttons go once there is
     * nothing left to unlock.
     */
    public void reload() {
        // Returns early when called while no view exists, for example from the activity after
        // onDestroyView.
        if (binding == null) {
            return;
        }
        boolean premium = PremiumManager.isPremium();
        binding.btnPremium.setVisibility(premium ? View.GONE : View.VISIBLE);
        // The no-ad button hides if either condition holds: premium false and reward on hides it
        // while the premium button stays visible.
        binding.ivNoAd.setVisibility(premium || AppPrefs.isRewardEnabled(getContext()) ? View.GONE : View.VISIBLE);
    }

    /** A watched reward ad unlocked the features: the home shows the new state. */
    public void onRewardEarned() {
        Analytics.logEvent("home_reward_earned");
        reload();
    }

    /**
     * Passing -1 leaves no transition row highlighted.
     */
    public void clearSelections() {
        if (transitionAdapter != null) {
            transitionAdapter.setSelected(-1);
        }
    }

    private void onNoAdClicked() {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showInterstitial(1);
        } else {
            open(new PremiumFragment());
        }
    }

    private void hideNativeAd() {
        if (binding != null) {
            binding.nativeAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * getId() is the id of the container this fragment was added to, so the new screen takes its
     * place.
     */
    private void open(Fragment fragment) {
        getParentFragmentManager().beginTransaction()
                .replace(getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    private void openPicker(int mode) {
        open(SelectImagesFragment.newInstance(mode));
    }

    /**
     * On API 33 (TIRAMISU) and later, image and video reads are separate permissions; before that,
     * one storage permission covers both.
     */
    private static String[] mediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private void withMediaPermission(Runnable action) {
        // Stops at the first permission not yet granted and then requests the whole set again, so
        // the result map covers every entry.
        for (String permission : mediaPermissions()) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                pendingAction = action;
                permissionLauncher.launch(mediaPermissions());
                return;
            }
        }
        action.run();
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        // The slot is cleared before anything runs, so a stored action runs at most once for each
        // answer.
        Runnable action = pendingAction;
        pendingAction = null;
        // An empty result, such as a cancelled request, counts as a refusal and leads to the
        // dialog, the same as any false entry.
        if (!result.isEmpty() && !result.containsValue(false)) {
            if (action != null) {
                action.run();
            }
        } else if (getActivity() != null) {
            new PermissionDialog(getActivity(), () -> Unit.INSTANCE).show();
        }
    }

    /** The picked photo is copied to a file for the editor; its result goes to the activity. */
    private void onPhotoPicked(Uri uri) {
        Activity activity = getActivity();
        // GetContent delivers a null uri when the user backs out of the picker.
        if (uri == null || activity == null) {
            return;
        }
        // The millisecond timestamp in the file name keeps two picks from writing over each
        // other's copy in the cache.
        File input = new File(activity.getCacheDir(), "edit_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(input)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the n bytes it actually read.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure while opening or copying ends the flow here, without starting the
            // editor.
            Analytics.logEvent("home_photo_copy_failed");
            return;
        }
        // The editor names the result itself, in this folder.
        File outputFolder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The request code lets MainActivity identify the editor's result when it comes back.
        MVEditImageActivity.start(activity, input.getAbsolutePath(), outputFolder.getAbsolutePath(), MainActivity.REQUEST_EDIT_RESULT);
    }

    /** A picked transition becomes the default of new slides, and a new slideshow starts. */
    private void onTransitionPicked(TransitionConfig transition, int position) {
        // The row is highlighted and the preference saved before the permission check, so both
        // stay in place even if permission is refused.
        transitionAdapter.setSelected(position);
        AppPrefs.setDefaultEffect(requireContext(), transition.id);
        withMediaPermission(() -> openPicker(MainActivity.MODE_SLIDESHOW));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Tracks one selected row, with -1 meaning none; a tapped row calls back into the fragment.
     */
    private class TopTransitionAdapter extends RecyclerView.Adapter<TopTransitionAdapter.Holder> {
        private final List<TransitionConfig> items;
        private int selected = -1;

        TopTransitionAdapter(List<TransitionConfig> items) {
            this.items = items;
        }

        void setSelected(int position) {
            int old = selected;
            selected = position;
            // Only the old and new rows are rebound: moving from 2 to 5 refreshes rows 2 and 5,
            // and moving to -1 refreshes only the old row.
            if (old >= 0) {
                notifyItemChanged(old);
            }
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_transition, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TransitionConfig item = items.get(position);
            holder.thumb.setImageResource(item.thumbRes);
            holder.name.setText(item.name);
            holder.itemView.setSelected(position == selected);
            // The position is read when the click happens rather than at bind time, so it matches
            // the row's current place in the adapter.
            holder.itemView.setOnClickListener(v -> onTransitionPicked(item, holder.getAbsoluteAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView thumb;
            final TextView name;

            Holder(@NonNull View itemView) {
                super(itemView);
                thumb = itemView.findViewById(R.id.iv_transition_thumb);
                name = itemView.findViewById(R.id.tv_transition_name);
            }
        }
    }
}
