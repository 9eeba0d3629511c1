/*
 * Lists the photos stored in SlideshowDatabase in a RecyclerView and lets the user open, share,
 * rename, delete and multi-select them. A background executor reads and sorts the list, then posts
 * it to the main thread, where the shared photos list and the PhotoAdapter are refilled. A long
 * press records selectedPosition, which the popup actions and the rename dialog's confirm step
 * read later. When the list ends up empty, the empty view is shown and, unless
 * MyApplication.activateFlag() is true, a native ad is loaded into adContainer. A parent
 * GalleryHost is asked to dismiss its overlay on scrolls, taps and selection changes.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.ui.PreviewPhotoActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

public class PhotoGalleryFragment extends Fragment
		implements PhotoAdapter.PhotoItemListener {
	/**
	 * Inflated in onCreateView; every UI method here reads it.
	 */
	private FragmentVideoListBinding binding;
	private ExecutorService executor;
	private PhotoAdapter adapter;
	/**
	 * The same list instance is handed to the PhotoAdapter constructor, and positions from adapter
	 * callbacks index into it.
	 */
	private List<Photo> photos;
	/**
	 * Carries results from executor threads back to the main thread, where views may be touched.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final InputFilter nameFilter = PhotoGalleryFragment::filterFileName;
	/**
	 * Position of the last long-pressed item, read by the popup actions and again by renamePhoto
	 * when the rename dialog is confirmed.
	 */
	private int selectedPosition;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here; onDestroyView shuts it down and onViewCreated creates a new one.
		executor = Executors.newCachedThreadPool();
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentVideoListBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (executor != null) {
			executor.shutdown();
		}
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onDestroyView shuts the pool down, so a view recreated while the fragment instance
		// survives needs a fresh pool before loadPhotosAsync submits work.
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newCachedThreadPool();
		}
		
		// These static sort settings are restored from preferences before the first load;
		// sortAndRefresh writes them back.
		VideoItem.sortField = AppPrefs.getSortField(requireContext());
		VideoItem.sortOrder = AppPrefs.getSortOrder(requireContext());
		
		binding.emptyView.setText(R.string.msg_no_photo);
		photos = new ArrayList<>();
		adapter = new PhotoAdapter(requireContext(), photos, this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
		binding.recyclerView.setLayoutManager(linearLayoutManager);
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				Fragment fragment = getParentFragment();
				if (fragment instanceof GalleryHost) {
					((GalleryHost) fragment).dismissOverlay();
				}
			}
		});
		loadPhotosAsync();
		
		// The ViewModel is scoped to the activity, so any screen posting to this event triggers
		// refreshPhotoList here. Observing with the view lifecycle owner stops delivery once the
		// view is destroyed.
		DraftsUpdatedEvent draftsUpdatedEvent = new ViewModelProvider(getActivity()).get(DraftsUpdatedEvent.class);
		draftsUpdatedEvent.getLiveData().observe(getViewLifecycleOwner(), this::onRefreshRequested);
	}
	
	/**
	 * Returns true only when a selection existed and was cleared, letting the caller tell whether
	 * the action was consumed.
	 */
	boolean clearSelection() {
		if (adapter.getSelectedCount() > 0) {
			adapter.clearSelection();
			adapter.notifyDataSetChanged();
			return true;
		}
		return false;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		Fragment fragment = getParentFragment();
		if (fragment instanceof GalleryHost) {
			((GalleryHost) fragment).dismissOverlay();
		}
		Photo photo = photos.get(position);
		Intent intent = new Intent(requireActivity(), PreviewPhotoActivity.class);
		intent.putExtra("photo_path", photo.path);
		intent.putExtra("photo_id", photo.id);
		// Pairs the tapped view with the transition name "profile" for a shared-element animation
		// into the preview activity.
		ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), view, "profile");
		startActivity(intent, options.toBundle());
	}
	
	@Override
	public void onItemLongClick(View view, int position) {
		selectedPosition = position;
		PopupMenu popup = new PopupMenu(requireActivity(), view);
		popup.inflate(R.menu.menu_action);
		popup.setOnMenuItemClickListener(this::onMenuItemClicked);
		popup.show();
	}
	
	@Override
	public void onSelectionChanged(int selected) {
		Fragment fragment = getParentFragment();
		if (fragment instanceof GalleryHost) {
			GalleryHost editHost = (GalleryHost) fragment;
			editHost.dismissOverlay();
			editHost.updateSelectionCount(adapter.getSelectedCount());
		}
	}
	
	// Selects every photo unless all are already selected, in which case the selection is cleared.
	public int toggleSelectAll() {
		// With 5 photos and 3 selected, selectAll is true and 5 is returned. With all 5 selected,
		// every flag is cleared and 0 is returned.
		boolean selectAll = adapter.getSelectedCount() != photos.size();
		for (Photo photo : photos) {
			photo.selected = selectAll;
		}
		adapter.notifyDataSetChanged();
		if (selectAll) {
			adapter.selectAll();
			return photos.size();
		} else {
			adapter.clearSelection();
			return 0;
		}
	}
	
	public void loadPhotosAsync() {
		try {
			// If the pool has already been shut down, execute throws RejectedExecutionException;
			// it is caught and logged, and the list stays as it was.
			executor.execute(this::loadPhotos);
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
	}
	
	public void onSearchQueryChanged(String newText) {
		// Scrolls to the top first so the filtered results are seen from their start. The empty
		// view then follows whether the filter left any matches.
		binding.recyclerView.scrollToPosition(0);
		int matches = adapter.filter(newText);
		if (matches > 0) {
			binding.emptyView.setVisibility(View.GONE);
		} else {
			binding.emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	public void updateEmptyState(String text) {
		int itemCount = adapter.filter(text);
		if (itemCount > 0) {
			binding.emptyView.setVisibility(View.GONE);
		} else {
			binding.emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Re-sorts the shared list in place and persists the current static sort settings so that
	 * onViewCreated restores them next time.
	 */
	public void sortAndRefresh() {
		Collections.sort(photos);
		adapter.notifyDataSetChanged();
		AppPrefs.saveSortField(requireContext(), VideoItem.sortField);
		AppPrefs.saveSortOrder(requireContext(), VideoItem.sortOrder);
	}
	
	public void deleteSelected() {
		List<Photo> selected = adapter.getSelectedPhotos();
		if (selected.isEmpty()) {
			return;
		}
		// Each selected photo is removed from the database, its file is deleted if present, and
		// the photo is dropped from the adapter. A single success toast follows once all are
		// processed.
		for (Photo photo : selected) {
			SlideshowDatabase.getInstance(requireActivity()).deletePhoto(requireContext(), photo);
			File file = new File(photo.path);
			if (file.exists()) {
				file.delete();
			}
			adapter.removePhoto(photo);
		}
		Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
		adapter.clearSelection();
		adapter.notifyDataSetChanged();
		if (photos.isEmpty()) {
			binding.emptyView.setVisibility(View.VISIBLE);
			showEmptyState();
		}
	}
	
	/**
	 * Runs on an executor thread. getContext() returns null once the fragment is detached, and
	 * then nothing is loaded. The local list shadows the field and reaches the UI only through
	 * mainHandler.
	 */
	private void loadPhotos() {
		Context context = getContext();
		if (context == null) return;
		SlideshowDatabase videoDatabase = SlideshowDatabase.getInstance(context);
		List<Photo> photos = videoDatabase.getAllPhotos();
		Collections.sort(photos);
		mainHandler.post(() -> onPhotosLoaded(photos));
	}
	
	private void onRefreshRequested(Boolean unused) {
		refreshPhotoList();
	}
	
	private void onPhotosLoaded(List<Photo> result) {
		// The fragment may have been detached while the load ran; in that case binding and the
		// adapter are left untouched.
		if (!isAdded()) {
			return;
		}
		binding.loadingView.setVisibility(View.GONE);
		// An empty or null result leaves the earlier contents of photos unchanged and shows the
		// empty state instead.
		if (result == null || result.isEmpty()) {
			binding.emptyView.setVisibility(View.VISIBLE);
			showEmptyState();
			return;
		}
		photos.clear();
		photos.addAll(result);
		adapter.setPhotos(result);
		binding.emptyView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		binding.adContainer.setVisibility(View.GONE);
	}
	
	private void refreshPhotoList() {
		// Redraws and hides the ad container only when activateFlag() is true; otherwise the event
		// has no effect.
		if (MyApplication.activateFlag()) {
			adapter.notifyDataSetChanged();
			binding.adContainer.setVisibility(View.GONE);
		}
	}
	
	private void showEmptyState() {
		if (!MyApplication.activateFlag()) {
			binding.adContainer.setVisibility(View.VISIBLE);
			MediaUtils.showNativeAdThenRun(getActivity(), binding.adContainer, false, null);
		}
	}
	
	/**
	 * Returning false tells PopupMenu the click was not consumed; the chosen action has already
	 * run by then.
	 */
	private boolean onMenuItemClicked(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_share) {
			sharePhoto(selectedPosition);
		} else if (id == R.id.action_open_with) {
			openWithExternalApp(selectedPosition);
		} else if (id == R.id.action_rename) {
			showRenameDialog(selectedPosition);
		} else if (id == R.id.action_delete) {
			showDeleteConfirm(selectedPosition);
		} else if (id == R.id.action_detail) {
			showPhotoDetail(selectedPosition);
		}
		return false;
	}
	
	private void sharePhoto(int index) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("image/*");
		// FileProviderUtil turns the file path into a content URI, and
		// FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read it.
		Uri uri = FileProviderUtil.getUriForFile(getContext(), new File(photos.get(index).path));
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));
	}
	
	private void openWithExternalApp(int position) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri fileUri = FileProviderUtil.getUriForFile(getContext(), new File(photos.get(position).path));
		intent.setDataAndType(fileUri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}
	
	/**
	 * Returns Unit so the call can serve as the body of the ConfirmDialog callback. If the file
	 * exists but cannot be deleted, the photo stays in the database and the list, and a failure
	 * toast appears. If the file is already gone, the entry is still removed and success is
	 * reported.
	 */
	private Unit deletePhoto(int selectedPosition) {
		Photo deletePhoto = photos.get(selectedPosition);
		File deleteFile = new File(deletePhoto.path);
		if (deleteFile.exists()) {
			boolean value = deleteFile.delete();
			if (value) {
				SlideshowDatabase videoDatabase = SlideshowDatabase.getInstance(requireActivity());
				videoDatabase.deletePhoto(requireContext(), deletePhoto);
				adapter.removePhoto(deletePhoto);
				adapter.notifyItemRemoved(selectedPosition);
				Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
			}
		} else {
			SlideshowDatabase videoDatabase = SlideshowDatabase.getInstance(requireActivity());
			videoDatabase.deletePhoto(requireContext(), deletePhoto);
			adapter.removePhoto(deletePhoto);
			adapter.notifyItemRemoved(selectedPosition);
			Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
		}
		if (photos.isEmpty()) {
			binding.emptyView.setVisibility(View.VISIBLE);
			showEmptyState();
		}
		return null;
	}
	
	private void showDeleteConfirm(int position) {
		// The position is captured when the dialog opens, so it must still point at the same photo
		// when the user confirms.
		ConfirmDialog deleteConfirm = ConfirmDialog.newInstance(getString(R.string.msg_delete_photo), () -> deletePhoto(position));
		deleteConfirm.show(getActivity().getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());
	}
	
	private void showPhotoDetail(int position) {
		Photo photo = photos.get(position);
		AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
		dialog.setTitle(R.string.detail)
				.setMessage(getString(R.string.title) + ": " + photo.title + "\n\n" +
						getString(R.string.path) + ":\n" + photo.path)
				.setPositiveButton(android.R.string.ok, null);
		dialog.show();
	}
	
	private void showRenameDialog(int selectedPosition) {
		Photo photo = photos.get(selectedPosition);
		View layout = View.inflate(requireContext(), R.layout.dialog_edit, null);
		EditText editText = layout.findViewById(R.id.edit_text);
		editText.setText(photo.title);
		editText.setSelection(photo.title.length());
		editText.selectAll();
		// Typing and pasting are limited to what filterFileName accepts.
		editText.setFilters(new InputFilter[]{nameFilter});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		Dialog mDialog = builder.setTitle(R.string.rename)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, (di, which) -> onRenameConfirmed(editText, di, which))
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		if (mDialog.getWindow() != null) {
			// Asks for the soft keyboard to open with the dialog, so the pre-selected title can be
			// replaced at once.
			mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		mDialog.show();
	}
	
	// Rejects input containing anything other than letters, digits, '_', '-' and spaces.
	private static CharSequence filterFileName(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Returning "" drops the whole inserted chunk, while returning null keeps it as typed. For
		// example, pasting "my/pic" inserts nothing, because '/' fails the check.
		for (int i = start; i < end; i++) {
			if (Character.isLetterOrDigit(source.charAt(i))
					|| Character.toString(source.charAt(i)).equals("_")
					|| Character.toString(source.charAt(i)).equals("-")
					|| Character.toString(source.charAt(i)).equals(" ")) {
				continue;
			}
			return "";
		}
		return null;
	}
	
	/**
	 * A name that is empty after trimming is refused with a toast. The rename applies to the photo
	 * at selectedPosition as it stands at confirm time.
	 */
	private void onRenameConfirmed(EditText editText, DialogInterface dialog, int which) {
		String newName = editText.getText().toString().trim();
		if (TextUtils.isEmpty(newName)) {
			Toast.makeText(getActivity(), R.string.msg_title_empty, Toast.LENGTH_SHORT).show();
		} else {
			renamePhoto(newName);
		}
	}
	
	private void renamePhoto(String newName) {
		Photo photo = photos.get(selectedPosition);
		// Keeps the parent directory and always uses a .jpg extension, so "/pics/a.jpg" renamed to
		// "trip" becomes "/pics/trip.jpg".
		int lastIndexOf = photo.path.lastIndexOf(File.separator);
		String newPath = photo.path.substring(0, lastIndexOf) + File.separator + newName + ".jpg";
		
		// The comparison ignores case and includes the photo being renamed, so entering its
		// current name in any case shows the already-exists message.
		for (Photo file : photos) {
			if (newPath.equalsIgnoreCase(file.path)) {
				Toast.makeText(getActivity(), R.string.msg_photo_title_exist, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		File oldFile = new File(photo.path);
		File newFile = new File(newPath);
		// The file is renamed first. The photo's title, path and database row change only when
		// renameTo succeeds, and the update receives the old path. The list is then re-sorted and
		// redrawn.
		boolean renamed = oldFile.renameTo(newFile);
		if (renamed) {
			String oldPath = photo.path;
			photo.title = newName;
			photo.path = newPath;
			SlideshowDatabase videoDatabase = SlideshowDatabase.getInstance(requireActivity());
			videoDatabase.updatePhoto(requireContext(), photo, oldPath);
			Toast.makeText(getActivity(), R.string.msg_rename_success, Toast.LENGTH_SHORT).show();
			photos.set(selectedPosition, photo);
			Collections.sort(photos);
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(getActivity(), R.string.msg_rename_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
