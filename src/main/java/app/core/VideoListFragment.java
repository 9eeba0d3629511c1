/*
 * Shows the saved slideshow videos in a RecyclerView and handles actions on each item.
 * refreshVideos loads records from SlideshowDatabase on a background executor and sorts them. It
 * then posts the list back to the main thread, where onVideosLoaded fills videoList and the
 * adapter or shows the empty view. Item clicks open ExoPlayerActivity, and the popup menu routes
 * share, rename, delete, detail and open-with through selectedPosition. Deletes and renames change
 * both the file on disk and the database record before updating the list. Selection changes are
 * reported to a parent GalleryHost, and the sort settings live in static VideoItem fields that are
 * persisted through AppPrefs.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.exoplayer.ExoPlayerActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoListFragment extends Fragment implements VideoAdapter.VideoItemListener {

    /**
     * Inflated in onCreateView and used for every view access below.
     */
    private FragmentVideoListBinding binding;
    /**
     * Replaced with a fresh list in onViewCreated and handed to the adapter; the menu actions and
     * item clicks index into it by adapter position.
     */
    private List<VideoItem> videoList = new ArrayList<>();
    /**
     * Created in onCreate, shut down in onDestroyView, and recreated in onCreateView when the view
     * comes back, so each view lifetime gets a live pool for loadVideos.
     */
    private ExecutorService executor;
    /**
     * Carries load results from the executor thread back to the main thread, where views may be
     * touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoAdapter adapter;
    /**
     * Position of the item whose popup menu was opened last; it is read by the menu actions and
     * read again when the rename dialog is confirmed.
     */
    private int selectedPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.executor = Executors.newCachedThreadPool();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVideoListBinding.inflate(inflater, container, false);
        // A fragment returning from the back stack gets onCreateView again without onCreate, so a
        // pool shut down by the previous onDestroyView is replaced here.
        if (executor.isShutdown())
            executor = Executors.newCachedThreadPool();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (executor != null) {
            // shutdown lets tasks already queued finish but rejects new ones, and refreshVideos
            // catches that rejection.
            executor.shutdown(); // Ngắt luồng khi view bị hủy
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restored before refreshVideos, so the static sort settings are in place when the
        // background load sorts by VideoItem's natural order.
        VideoItem.sortOrder = AppPrefs.getSortOrder(requireContext()); //lấy trạng thái sắp xếp đã lưu
        VideoItem.sortField = AppPrefs.getSortField(requireContext());

        videoList = new ArrayList<>();
        // The adapter is built on this same videoList instance, with this fragment as its listener
        // for clicks, selection changes and item menus.
        adapter = new VideoAdapter(requireContext(), videoList, true, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //Ẩn overlayView khi cuộn
                Fragment parent = getParentFragment();
                // Fires on every scroll-state change, including the return to idle; nothing
                // happens unless the parent implements GalleryHost.
                if (parent instanceof GalleryHost)
                    ((GalleryHost) parent).dismissOverlay();
            }
        });
        refreshVideos();
        // The ViewModel is scoped to the activity, so the event is shared with the activity's
        // other fragments; observing with the view lifecycle owner stops delivery once this view
        // is destroyed.
        ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity());
        DraftsUpdatedEvent event = viewModelProvider.get(DraftsUpdatedEvent.class);
        event.getLiveData().observe(getViewLifecycleOwner(), data -> onDataChanged(data));
    }

    /**
     * The Boolean value is ignored; any emission triggers onMediaStateChanged.
     */
    private void onDataChanged(Boolean aBoolean) {
        onMediaStateChanged();
    }

    private void onMediaStateChanged() {
        // When activateFlag is true, the ad container is hidden and all rows are rebound; when it
        // is false, nothing changes here.
        if (MyApplication.activateFlag()) {
            adapter.notifyDataSetChanged();
            binding.adContainer.setVisibility(View.GONE);
        }
    }

    /***
     * bỏ chọn tất cả
     */
    boolean clearSelection() {
        if (adapter.getSelectedCount() > 0) { //nếu có mục đặt chọn thì bỏ chọn
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            // Returns true only when something was deselected, so a caller can tell whether the
            // call had any effect.
            return true;
        }
        return false;
    }

    /**
     * adapter.filter returns the number of matches; for example, a query that matches nothing
     * returns 0, which shows emptyView.
     */
    public void onSearchTextChanged(String text) {
        // reset the recycler view's scroll position
        binding.recyclerView.scrollToPosition(0);
        if (adapter.filter(text) > 0) // 하나라도 있으면 emptyView 안보이게 한다
            binding.emptyView.setVisibility(View.GONE);
        else
            binding.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Same filtering and empty-view toggle as onSearchTextChanged, but keeps the current scroll
     * position.
     */
    public void updateEmptyViewForQuery(String query) {
        if (adapter.filter(query) > 0) // 하나라도 있으면 emptyView 안보이게 한다
            binding.emptyView.setVisibility(View.GONE);
        else
            binding.emptyView.setVisibility(View.VISIBLE);
    }


    /***
     * xóa tất cả các mục được chọn
     */
    public void deleteSelectedVideos() {
        List<VideoItem> items = adapter.getSelectedItems();
        // Returns before the toast and the refresh when nothing is selected.
        if (items.isEmpty()) return;
        // For each item the database record goes first, then the MP4 file if it exists, then the
        // adapter row.
        for (VideoItem item : items) {
            SlideshowDatabase.getInstance(requireActivity()).deleteVideo(requireContext(), item);
            // Xóa file MP4
            File mp4File = new File(item.path);
            if (mp4File.exists())
                mp4File.delete();
            adapter.removeItem(item);
        }
        Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
        // Selection is cleared once after the loop, and a single full refresh redraws every
        // removal.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        if (videoList.isEmpty()) { //nếu danh sách rỗng, hiển thị emptyView
            binding.emptyView.setVisibility(View.VISIBLE);
            showEmptyView(); //hiển thị quảng cáo nếu cần
        }
    }

    @Override
    public void onItemSelectionChanged(int position) {
        // Sends the adapter's total selected count, not the clicked position, to the parent host
        // after closing its overlay.
        Fragment parent = getParentFragment();
        if (parent instanceof GalleryHost) {
            GalleryHost host = ((GalleryHost) parent);
            host.dismissOverlay();
            host.updateSelectionCount(adapter.getSelectedCount());
        }
    }

    /**
     * khi người dùng nhấp vào mục,
     */
    @Override
    public void onItemClick(int position) {
        Fragment parent = getParentFragment();
        if (parent instanceof GalleryHost)
            ((GalleryHost) parent).dismissOverlay();
        // Mở ExoPlayerActivity với video được chọn
        VideoItem item = videoList.get(position);
        Intent intent = new Intent(requireActivity(), ExoPlayerActivity.class);
        // The extra keys video_path and video_title are what ExoPlayerActivity receives the file
        // and its name under.
        intent.putExtra("video_path", item.path);
        intent.putExtra("video_title", item.title);
        startActivity(intent);
    }

    /***
     * chọn/bỏ chọn tất tả
     * @return số mục đã chọn
     */
    public int toggleSelectAll() {
        // Selects all unless every item is already selected. Example: with 3 of 5 selected, 3 !=
        // 5, so all five become selected and 5 is returned. With 5 of 5 selected, the selection is
        // cleared and 0 is returned, and an empty list also clears and returns 0.
        boolean selectAll = adapter.getSelectedCount() != videoList.size();
        // Item flags are set directly here as well as through the adapter's selectAll or
        // clearSelection.
        for (VideoItem item : videoList) item.selected = selectAll;
        adapter.notifyDataSetChanged();
        if (selectAll) {
            adapter.selectAll();
            return videoList.size();
        } else {
            adapter.clearSelection();
            return 0;
        }
    }

    /**
     * Hiển thị Popup Menu
     */
    @Override
    public void showItemMenu(View view, int position) {
        // Stored because the menu callback only receives the MenuItem and must know which row the
        // menu was opened for.
        selectedPosition = position;
        PopupMenu popup = new PopupMenu(requireActivity(), view);
        popup.inflate(R.menu.menu_action);
        popup.setOnMenuItemClickListener(this::onMenuItemSelected);
        popup.show();
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        // Dispatches on menu resource ids; an id not listed does nothing, and every path returns
        // false.
        switch (menuItem.getItemId()) {
            case R.id.action_share:
                shareVideo(selectedPosition);
                break;
            case R.id.action_rename:
                showRenameDialog(selectedPosition);
                break;
            case R.id.action_delete:
                showDeleteConfirm(selectedPosition);
                break;
            case R.id.action_detail:
                showDetail(selectedPosition);
                break;
            case R.id.action_open_with:
                openWith(selectedPosition);
                break;
        }
        return false;
    }

    private void openWith(final int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URI comes from FileProviderUtil, and FLAG_GRANT_READ_URI_PERMISSION gives the
        // receiving app read access to it.
        Uri uri = FileProviderUtil.getFileUri(getContext(), new File(videoList.get(position).path));
        intent.setDataAndType(uri, "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private void showDetail(final int position) {
        VideoItem item = videoList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // The message holds the title, a blank line, the path on its own line, another blank line,
        // and the duration formatted by MediaUtils.
        builder.setTitle(R.string.detail)
                .setMessage(getString(R.string.title) + ": " + item.title + "\n\n" +
                        getString(R.string.path) + ":\n" + item.path + "\n\n" +
                        getString(R.string.duration) + ": " + MediaUtils.formatDuration(item.duration))
                .setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    private void showDeleteConfirm(final int position) {
        // The delete runs only from ConfirmDialog's callback, using the position captured when the
        // menu was opened.
        ConfirmDialog.newInstance(getString(R.string.msg_delete_video),
                () -> {
                    deleteVideo(position);
                    return null;
                }).show(getActivity().getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());
    }

    private void showRenameDialog(final int position) {
        VideoItem item = videoList.get(position);
        View view = View.inflate(requireContext(), R.layout.dialog_edit, null);
        EditText editText = view.findViewById(R.id.edit_text);
        editText.setText(item.title);
        // The caret moves to the end and then the whole title is selected, so typing replaces the
        // old name.
        editText.setSelection(item.title.length());
        editText.selectAll();
        InputFilter[] filters = new InputFilter[1]; // 特殊文字を入力禁止にする
        filters[0] = filterFileName;
        // Filters are set after setText, so the current title is not checked by filterFileName;
        // only later edits are.
        editText.setFilters(filters);
        Dialog result = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.rename)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                    String newName = editText.getText().toString().trim();
                    // Input is trimmed first, so a name made only of spaces counts as empty and
                    // shows msg_title_empty instead of renaming.
                    if (TextUtils.isEmpty(newName))
                        Toast.makeText(getActivity(), R.string.msg_title_empty, Toast.LENGTH_SHORT).show();
                    else renameVideo(newName);
                })
                .setNegativeButton(android.R.string.cancel, null).create();
        Window window = result.getWindow();
        // Requests the soft keyboard as the dialog opens.
        if (window != null)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        result.show();
    }

    /**
     * Accepts only letters, digits, underscore, hyphen and space. Returning null keeps the
     * inserted text, while returning an empty string drops the whole inserted range, so pasting
     * "a/b" inserts nothing rather than "ab".
     */
    private final InputFilter filterFileName = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) &&
                        !Character.toString(source.charAt(i)).equals("_") &&
                        !Character.toString(source.charAt(i)).equals("-") &&
                        !Character.toString(source.charAt(i)).equals(" ")) {
                    return "";
                }
            }
            return null;
        }
    };

    private void deleteVideo(int position) {
        // position was captured when the menu opened, so videoList must still have the same order.
        VideoItem item = videoList.get(position);
        File file = new File(item.path);
        // An existing file must be deleted before its record and row are removed; if the file is
        // already missing, only the record and row are removed and success is still reported.
        if (file.exists()) {
            if (file.delete()) {
                SlideshowDatabase.getInstance(requireActivity()).deleteVideo(requireContext(), item);
                adapter.removeItem(item);
                adapter.notifyItemRemoved(position);
                Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
        } else {
            SlideshowDatabase.getInstance(requireActivity()).deleteVideo(requireContext(), item);
            adapter.removeItem(item);
            adapter.notifyItemRemoved(position);
            Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
        }
        if (videoList.isEmpty()) { //nếu danh sách rỗng, hiển thị emptyView
            binding.emptyView.setVisibility(View.VISIBLE);
            showEmptyView(); //hiển thị quảng cáo nếu cần
        }
    }

    /**
     * Share video
     */
    private void shareVideo(final int position) {
        // Sends the file as EXTRA_STREAM through a system chooser titled with R.string.share, and
        // the read grant lets the chosen app open the URI.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        Uri uri = FileProviderUtil.getFileUri(getContext(), new File(videoList.get(position).path));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    /**
     * sắp xếp mục
     */
    public void sortVideos() {
        // Sorts in place by VideoItem's natural order, then saves the static sort settings so that
        // onViewCreated restores them next time.
        Collections.sort(videoList);
        adapter.notifyDataSetChanged();

        AppPrefs.saveSortOrder(requireContext(), VideoItem.sortOrder);
        AppPrefs.saveSortField(requireContext(), VideoItem.sortField);
    }

    private void showEmptyView() {
        // Runs only while activateFlag is false; the ad container is made visible before
        // MediaUtils fills it.
        if (!MyApplication.activateFlag()) {
            binding.adContainer.setVisibility(View.VISIBLE);
            MediaUtils.showNativeAdThenRun(getActivity(), binding.adContainer, false, null);
        }
    }

    public void refreshVideos() {
        try {
            // Any exception from execute, such as a rejection after shutdown, is printed and the
            // load is skipped.
            executor.execute(this::loadVideos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the executor thread; it reads the context once and stops when the fragment is
     * detached, so no database call is made without a context.
     */
    private void loadVideos() {
        Context context = getContext();
        if (context == null) return;
        List<VideoItem> items = SlideshowDatabase.getInstance(context).getAllVideos();
        Collections.sort(items);
        // Views may only be touched on the main thread, so the sorted list is posted rather than
        // applied here.
        mainHandler.post(() -> onVideosLoaded(items));
    }

    private void onVideosLoaded(List<VideoItem> newList) {
        // The fragment may have been removed while loading, and then the result is dropped.
        if (!isAdded()) return;
        binding.loadingView.setVisibility(View.GONE);
        // A null or empty result leaves videoList and the adapter unchanged and only shows the
        // empty view and the ad path.
        if (newList == null || newList.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
            showEmptyView();
            return;
        }
        // videoList is refilled in place rather than replaced, so the adapter built on this
        // instance and the menu positions see the new items.
        videoList.clear();
        videoList.addAll(newList);
        adapter.setItems(newList);
        binding.emptyView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        binding.adContainer.setVisibility(View.GONE);
    }


    /**
     * Đổi tên một video
     */
    private void renameVideo(String newTitle) {
        // Uses selectedPosition as it is when OK is pressed, not when the dialog was built.
        VideoItem item = videoList.get(selectedPosition);
        String oldPath = item.path;
        // Example: oldPath /storage/Movies/a.mp4 with input b gives /storage/Movies/b.mp4; from
        // here on newTitle holds that full path, not the title.
        int index = oldPath.lastIndexOf(File.separator);
        newTitle = oldPath.substring(0, index) + File.separator + newTitle + ".mp4";

        // Compares case-insensitively against every path in the list, the item's own included, so
        // entering the current name in any case shows msg_title_exist and does nothing.
        for (VideoItem i : videoList) {
            if (newTitle.equalsIgnoreCase(i.path)) {
                Toast.makeText(getActivity(), R.string.msg_title_exist, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Đổi tên file video trong bộ nhớ
        File file = new File(oldPath);
        File newFile = new File(newTitle);
        boolean result = file.renameTo(newFile);
        // On success the title is cut back out of the new path (b from /storage/Movies/b.mp4). The
        // database update receives the old path alongside the item, and the list is re-sorted and
        // redrawn.
        if (result) { // chuyển thành công
            item.title = newTitle.substring(newTitle.lastIndexOf(File.separator) + 1, newTitle.lastIndexOf(".mp4"));
            item.path = newTitle;
            SlideshowDatabase.getInstance(requireActivity()).updateVideo(requireContext(), item, oldPath);
            Toast.makeText(getActivity(), R.string.msg_rename_success, Toast.LENGTH_SHORT).show();
            videoList.set(selectedPosition, item);
            Collections.sort(videoList);
            adapter.notifyDataSetChanged();
        } else
            Toast.makeText(getActivity(), R.string.msg_rename_failed, Toast.LENGTH_SHORT).show();
    }


}
