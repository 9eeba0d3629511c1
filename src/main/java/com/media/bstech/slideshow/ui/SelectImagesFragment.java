/*
 * Loads device photos, or the videos of the first video folder, on an IO thread and groups them by
 * folder. It shows one folder at a time in a grid, filtered by a lowercase file-name query.
 * Tapping a cell toggles it in the selected list. The bottom strip shows that list and lets the
 * user reorder it by drag, and the grid badges show each item's 1-based place in it. mode,
 * maxCount and videoFrame are copied into the arguments Bundle and read back in onCreateView.
 * onNext checks the count the mode needs, then hands the picks to the activity's Callback, a
 * PreviewFragments screen, the video editor, or a new slideshow project.
 */
package com.media.bstech.slideshow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.media.bstech.slideshow.editor.VideoEditorActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.AppPrefs;
import app.core.BaseFragment;
import app.core.ClockSource;
import app.core.Effect2;
import app.core.FragmentSelectImagesBinding;
import app.core.FrameEntry;
import app.core.ImageItem;
import app.core.MediaUtils;
import app.core.PreviewFragments;
import app.core.SlideshowTemplate;
import app.core.TrackBuilder;
import app.core.VideoFolder;
import app.core.VideoItem;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Picks photos (or a video) from the device by folder, with search and a reorderable strip of the
 * chosen ones. What happens next depends on how it was opened: a new slideshow, photos added to
 * the open project, a background photo, the photos of a template, or a video to edit.
 */
public class SelectImagesFragment extends BaseFragment {

    public interface Callback {
        void onImagesPicked(List<ImageItem> images);
    }

    /**
     * These share the mode int with MainActivity.MODE_SLIDESHOW and MODE_VIDEO. onNext has no
     * branch of its own for MODE_TEMPLATE or MODE_SLIDESHOW, so both end in startSlideshow.
     */
    static final int MODE_ADD = 0;
    static final int MODE_BACKGROUND = 3;
    static final int MODE_TEMPLATE = 4;
    /**
     * A new slideshow needs at least this many photos.
     */
    static final int MIN_SLIDESHOW = 2;

    private FragmentSelectImagesBinding binding;
    private SearchView searchView;
    private BottomSheetBehavior<View> sheetBehavior;
    private Disposable loading;
    private int mode = MainActivity.MODE_SLIDESHOW;
    private int maxCount;
    private boolean videoFrame;
    /**
     * Set only by newInstanceForFolder and not written to the arguments Bundle. When it is
     * non-null, startSlideshow takes the effect, duration and music for each photo from it.
     */
    private SlideshowTemplate template;
    /**
     * Keyed by the localized "all" label first, then by each item's folderId in the order first
     * seen. LinkedHashMap keeps that order.
     */
    private final Map<String, List<ImageItem>> folders = new LinkedHashMap<>();
    /**
     * Runs parallel to the keys of folders. Index 0 is always the "all" entry, which the title and
     * folder rows show as is rather than through File.getName.
     */
    private final List<String> folderNames = new ArrayList<>();
    /**
     * The current folder's items after the query filter. This list backs the grid adapter.
     */
    private final List<ImageItem> shown = new ArrayList<>();
    /**
     * Kept in pick order, which the drag in the strip can change. The grid badge numbers come from
     * positions in this list.
     */
    private final List<ImageItem> selected = new ArrayList<>();
    private String currentFolder;
    /**
     * Stored lowercased with the default locale. Empty means no filter.
     */
    private String query = "";

    /**
     * MainActivity.MODE_SLIDESHOW picks photos for a new slideshow, MainActivity.MODE_VIDEO a
     * video for the editor.
     */
    public static SelectImagesFragment newInstance(int mode) {
        SelectImagesFragment fragment = new SelectImagesFragment();
        fragment.mode = mode;
        return withArgs(fragment);
    }

    /**
     * Photos for the open project, handed to the activity's Callback. maxCount 0 allows any
     * number; the activity inserts them at insertPosition.
     */
    public static SelectImagesFragment newInstance(int maxCount, int insertPosition, boolean videoFrame) {
        SelectImagesFragment fragment = new SelectImagesFragment();
        fragment.mode = MODE_ADD;
        fragment.maxCount = maxCount;
        fragment.videoFrame = videoFrame;
        return withArgs(fragment);
    }

    /**
     * A photo to use as the background, shown blurred next.
     */
    public static SelectImagesFragment newInstanceWithFlags(int maxCount, int insertPosition, boolean videoFrame) {
        // Builds MODE_ADD arguments, then changes mode. withArgs must run again so the Bundle
        // carries MODE_BACKGROUND; otherwise onCreateView would restore MODE_ADD.
        SelectImagesFragment fragment = newInstance(maxCount, insertPosition, videoFrame);
        fragment.mode = MODE_BACKGROUND;
        return withArgs(fragment);
    }

    /**
     * One photo per slide of the template, then the template's preview.
     */
    public static SelectImagesFragment newInstanceForFolder(SlideshowTemplate template) {
        SelectImagesFragment fragment = new SelectImagesFragment();
        fragment.mode = MODE_TEMPLATE;
        fragment.template = template;
        // The number of template effects becomes both the cap in toggle and the exact count onNext
        // requires. Example: 5 effects means exactly 5 photos.
        fragment.maxCount = template.effects.size();
        return withArgs(fragment);
    }

    private static SelectImagesFragment withArgs(SelectImagesFragment fragment) {
        Bundle args = new Bundle();
        args.putInt("mode", fragment.mode);
        args.putInt("max_count", fragment.maxCount);
        args.putBoolean("video_frame", fragment.videoFrame);
        fragment.setArguments(args);
        return fragment;
    }

    public static FragmentSelectImagesBinding getBinding(SelectImagesFragment fragment) {
        return fragment.binding;
    }

    public static SearchView getSearchViewOf(SelectImagesFragment fragment) {
        return fragment.searchView;
    }

    /**
     * Shows the items of the current folder whose file name contains the query.
     */
    public static void applySearchQuery(SelectImagesFragment fragment, String query) {
        // Uses the same locale as the filter in showFolder, so "IMG" matches "img_001.jpg".
        // Re-showing the current folder applies the query at once.
        fragment.query = query == null ? "" : query.toLowerCase(Locale.getDefault());
        fragment.showFolder(fragment.currentFolder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The factories set these fields on the instance, but a re-created fragment gets only
            // the Bundle. The stored values therefore win, and the field values remain as
            // defaults.
            mode = args.getInt("mode", mode);
            maxCount = args.getInt("max_count", maxCount);
            videoFrame = args.getBoolean("video_frame", videoFrame);
        }
        binding = FragmentSelectImagesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(View view) {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        searchView = view.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new QueryListener(this));
        binding.toolbarTitle.setOnClickListener(v -> toggleFolders());
        binding.rvFolders.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvFolders.setAdapter(new FolderAdapter());
        binding.rvFolders.setVisibility(View.GONE);

        binding.rvImages.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.rvImages.setAdapter(new ItemAdapter());
        binding.rvImages.addOnScrollListener(new ScrollListener(this));

        binding.rvImagesSelected.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        SelectedAdapter selectedAdapter = new SelectedAdapter();
        binding.rvImagesSelected.setAdapter(selectedAdapter);
        // Drag is allowed left and right, and swipe is disabled (0). Each move swaps neighbours in
        // selected, and the whole grid is refreshed because its order badges change.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                Collections.swap(selected, from.getAbsoluteAdapterPosition(), to.getAbsoluteAdapterPosition());
                selectedAdapter.notifyItemMoved(from.getAbsoluteAdapterPosition(), to.getAbsoluteAdapterPosition());
                binding.rvImages.getAdapter().notifyDataSetChanged();
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(binding.rvImagesSelected);

        sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
        sheetBehavior.addBottomSheetCallback(new SheetCallback(this));
        // Toggles between collapsed and expanded. Any other state, such as dragging, counts as not
        // collapsed and leads to collapse.
        binding.icArrow.setOnClickListener(v -> sheetBehavior.setState(
                sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED));
        binding.btnNext.setOnClickListener(v -> onNext());
        binding.layoutNext.setOnClickListener(v -> onNext());
        binding.containerSdk34.setVisibility(View.GONE);
        binding.textPressHold.setText(R.string.press_hold_to_reorder);
        MediaUtils.showBannerAd(requireActivity(), binding.layoutAdBanner);
        updateCount();
        load();
    }

    private boolean pickingVideo() {
        return mode == MainActivity.MODE_VIDEO;
    }

    private void load() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // readMedia runs on the IO scheduler and the result is delivered on the main thread. An
        // error is treated as an empty list, so the spinner still hides and the no-result text
        // shows.
        loading = Observable.fromCallable(this::readMedia)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMediaLoaded, e -> onMediaLoaded(new ArrayList<>()));
    }

    /**
     * Runs off the main thread, so it uses the application context. In video mode only the first
     * video folder is read. Each video is wrapped as an ImageItem built from its parent
     * directory's name and path, with empty strings when there is no parent.
     */
    private List<ImageItem> readMedia() {
        if (!pickingVideo()) {
            return MediaUtils.loadImages(requireContext().getApplicationContext());
        }
        List<ImageItem> items = new ArrayList<>();
        List<VideoFolder> videoFolders = MediaUtils.loadVideoFolders(requireContext().getApplicationContext());
        if (!videoFolders.isEmpty()) {
            for (VideoItem video : videoFolders.get(0).videos) {
                File parent = new File(video.path).getParentFile();
                items.add(new ImageItem(video.id, video.path, parent != null ? parent.getName() : "", parent != null ? parent.getPath() : "", video.createdAt));
            }
        }
        return items;
    }

    /**
     * Groups the items by folder; the first entry holds them all.
     */
    private void onMediaLoaded(List<ImageItem> items) {
        // The view may be destroyed by the time the result arrives.
        if (binding == null) {
            return;
        }
        binding.progressBar.setVisibility(View.GONE);
        folders.clear();
        folderNames.clear();
        String all = getString(R.string.all);
        folders.put(all, new ArrayList<>(items));
        folderNames.add(all);
        // Example: a in /DCIM, b in /Pics and c in /DCIM give All [a, b, c], /DCIM [a, c] and
        // /Pics [b]. folderNames becomes [All, /DCIM, /Pics].
        for (ImageItem item : items) {
            if (!folders.containsKey(item.folderId)) {
                folders.put(item.folderId, new ArrayList<>());
                folderNames.add(item.folderId);
            }
            folders.get(item.folderId).add(item);
        }
        binding.rvFolders.getAdapter().notifyDataSetChanged();
        showFolder(all);
    }

    private void showFolder(String folder) {
        if (folder == null || binding == null) {
            return;
        }
        currentFolder = folder;
        List<ImageItem> items = folders.get(folder);
        binding.folderName.setText(folderNames.indexOf(folder) == 0 ? folder : new File(folder).getName());
        shown.clear();
        if (items != null) {
            for (ImageItem item : items) {
                // Matches the file name only, not the folder path, so a query naming a folder
                // finds nothing unless the file names contain it too.
                if (query.isEmpty() || new File(item.path).getName().toLowerCase(Locale.getDefault()).contains(query)) {
                    shown.add(item);
                }
            }
        }
        binding.rvImages.getAdapter().notifyDataSetChanged();
        binding.textNoResult.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void toggleFolders() {
        boolean show = binding.rvFolders.getVisibility() != View.VISIBLE;
        binding.rvFolders.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.icArrowFolder.setRotation(show ? 180f : 0f);
    }

    /**
     * Items are matched by path, so tapping a picked item removes it. Video and background modes
     * allow one pick, and a new pick replaces the old one; the same happens when maxCount is 1.
     * Otherwise maxCount caps the count, and 0 means no cap. Example: with maxCount 3 and 3
     * picked, a fourth tap only shows a toast. Both adapters are refreshed in full because one
     * removal shifts the badge numbers of all later picks.
     */
    private void toggle(ImageItem item) {
        int index = indexOfSelected(item);
        if (index >= 0) {
            selected.remove(index);
        } else {
            int limit = pickingVideo() || mode == MODE_BACKGROUND ? 1 : maxCount;
            if (limit == 1) {
                selected.clear();
            } else if (limit > 0 && selected.size() >= limit) {
                Toast.makeText(requireContext(), getString(R.string.msg_select_max_photos, limit), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(item);
        }
        binding.rvImages.getAdapter().notifyDataSetChanged();
        binding.rvImagesSelected.getAdapter().notifyDataSetChanged();
        updateCount();
    }

    /**
     * A linear scan by path, run once for each bound grid cell and each toggle.
     */
    private int indexOfSelected(ImageItem item) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).path.equals(item.path)) {
                return i;
            }
        }
        return -1;
    }

    private void updateCount() {
        binding.imageCount.setText(getString(R.string.selected_count, selected.size()));
    }

    /**
     * Checks the count the mode needs, then carries the picked items on.
     */
    private void onNext() {
        // A new slideshow needs 2 picks, a template exactly maxCount, and every other mode 1.
        // Example: a 5-effect template with 4 picks shows "at least 5" and stops here.
        int needed = mode == MainActivity.MODE_SLIDESHOW ? MIN_SLIDESHOW : 1;
        if (mode == MODE_TEMPLATE && maxCount > 0) {
            needed = maxCount;
        }
        if (selected.size() < needed) {
            Toast.makeText(requireContext(), getString(R.string.msg_select_at_least, needed), Toast.LENGTH_SHORT).show();
            return;
        }
        // A copy, so later changes to selected do not reach the list handed on.
        List<ImageItem> picked = new ArrayList<>(selected);
        if (mode == MODE_ADD) {
            // The Callback is found by an instanceof check on the activity, so an activity that
            // does not implement it receives nothing.
            onBackPressed();
            if (getActivity() instanceof Callback) {
                ((Callback) getActivity()).onImagesPicked(picked);
            }
        } else if (mode == MODE_BACKGROUND) {
            // Opens PreviewFragments for the first pick. addToBackStack makes Back return to this
            // picker.
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                    .replace(R.id.main_layout, PreviewFragments.newInstance(picked.get(0).path))
                    .addToBackStack(null)
                    .commit();
        } else if (mode == MainActivity.MODE_VIDEO) {
            VideoEditorActivity.start(requireActivity(), picked.get(0).path);
            onBackPressed();
        } else {
            startSlideshow(picked);
        }
    }

    /**
     * Fills the project with the photos (and for a template its transitions, durations and music)
     * and opens the preview.
     */
    private void startSlideshow(List<ImageItem> picked) {
        // resetAppState runs before any FrameEntry is added to ClockSource.
        MediaUtils.resetAppState();
        Intent intent = new Intent(requireActivity(), PreviewActivity.class);
        if (template != null) {
            // Photo i gets effect i. toggle caps the picks at the number of effects, so the index
            // stays in range. The last argument is 2 when the effect's duration is above 3 (5
            // gives 2) and 1 otherwise (3 gives 1).
            for (int i = 0; i < picked.size(); i++) {
                Effect2 effect = template.effects.get(i);
                ClockSource.getInstance().add(new FrameEntry(picked.get(i).path, effect.transitionId,
                        (int) effect.duration, effect.filter, effect.duration > 3L ? 2 : 1));
            }
            TrackBuilder.getInstance().setMusic(template.music);
            intent.putExtra("mov_path", template.moviePath);
            intent.putExtra("mov_repeat", template.repeat);
            intent.putExtra("video_ratio", template.videoRatio);
        } else {
            // Without a template, every frame gets the same default effect from AppPrefs and
            // FrameEntry.DEFAULT_DURATION. videoFrame goes to PreviewActivity as an extra.
            int effect = AppPrefs.getDefaultEffect(requireContext());
            for (ImageItem item : picked) {
                ClockSource.getInstance().add(new FrameEntry(item.path, effect, FrameEntry.DEFAULT_DURATION));
            }
            intent.putExtra("has_video_frame", videoFrame);
        }
        startActivity(intent);
        onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending load. Clearing binding makes the later checks in onMediaLoaded and
        // showFolder return early.
        if (loading != null) {
            loading.dispose();
        }
        binding = null;
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The badge shows the item's index in selected plus one and is hidden when the index
            // is -1.
            ImageItem item = shown.get(position);
            Glide.with(holder.itemView).load(item.path).centerCrop().into((ImageView) holder.itemView.findViewById(R.id.image_thumb));
            TextView order = holder.itemView.findViewById(R.id.text_count);
            int index = indexOfSelected(item);
            order.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            order.setText(String.valueOf(index + 1));
            holder.itemView.setOnClickListener(v -> {
                // NO_POSITION occurs while the list is being laid out again. The click looks up
                // the holder's current position rather than the one it was bound at.
                if (holder.getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) return;
                toggle(shown.get(holder.getAbsoluteAdapterPosition()));
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    private class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String folder = folderNames.get(position);
            // The count is the folder's full size, not the search-filtered size. The thumbnail is
            // taken from the folder's first item.
            List<ImageItem> items = folders.get(folder);
            ((TextView) holder.itemView.findViewById(R.id.text_folder)).setText(position == 0 ? folder : new File(folder).getName());
            ((TextView) holder.itemView.findViewById(R.id.text_count)).setText(String.valueOf(items.size()));
            ImageView thumb = holder.itemView.findViewById(R.id.image_thumb);
            if (!items.isEmpty()) {
                Glide.with(holder.itemView).load(items.get(0).path).centerCrop().into(thumb);
            }
            holder.itemView.setOnClickListener(v -> {
                // Opens the tapped folder with the current query applied, then hides the folder
                // list.
                showFolder(folderNames.get(holder.getAbsoluteAdapterPosition()));
                toggleFolders();
            });
        }

        @Override
        public int getItemCount() {
            return folderNames.size();
        }
    }

    private class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(holder.itemView).load(selected.get(position).path).centerCrop().into((ImageView) holder.itemView.findViewById(R.id.image_thumb));
            holder.itemView.findViewById(R.id.btn_remove).setOnClickListener(v -> {
                if (holder.getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) return;
                // toggle finds this item by path in selected, so the button always removes it.
                toggle(selected.get(holder.getAbsoluteAdapterPosition()));
            });
        }

        @Override
        public int getItemCount() {
            return selected.size();
        }
    }
}
