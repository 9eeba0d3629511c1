/*
 * Lists a fixed set of background images in a three-column grid, lets the user download the ones
 * missing on disk, and opens a preview for the ones present. onCreate makes sure the background
 * directory and its .nomedia marker exist. onViewCreated attaches an adapter to an empty list,
 * then loadBackgrounds runs scanBackgrounds on an IO thread, which hands its list through
 * pendingItems to onBackgroundsLoaded on the main thread. Download callbacks are posted to the UI
 * thread and update the matching entry in place. The adapter and this fragment share the same
 * items list, so every change to it is followed by an adapter notification.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class BackgroundSelectFragment extends Fragment
    implements BackgroundImageAdapter.BackgroundActionListener {

    /**
     * Kept so onDestroyView can dispose the scan; without that, onBackgroundsLoaded could still
     * run after the view and its adapter are gone.
     */
    private Disposable loadSubscription;

    /**
     * Only one download dialog at a time: onDownload returns early while this one is showing, so a
     * second tap is ignored.
     */
    private ProgressDialog progressDialog;

    /**
     * The same instance is given to the adapter and is only mutated, never replaced, so adapter
     * positions index straight into it.
     */
    private List<BackgroundItem> items;

    /**
     * Written on the IO thread by scanBackgrounds and read on the main thread by
     * onBackgroundsLoaded; volatile makes the finished list visible across the two threads.
     */
    private volatile List<BackgroundItem> pendingItems;

    private BackgroundImageAdapter adapter;

    /**
     * The most recently started download; the dialog's Cancel button cancels this one.
     */
    private BackgroundDownloader downloader;

    // Định nghĩa danh sách background
    private final String[] fileNames = {
        "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg",
        "8.jpg", "9.jpg", "10.jpg", "11.jpg", "12.jpg", "13.jpg", "14.jpg", "15.jpg", "16.jpg", "17.jpg"
    };

    /**
     * Parallel to fileNames by index: entry i of both arrays describes the same background.
     * scanBackgrounds reads thumbnailResIds[i] for every fileNames index, so both arrays must keep
     * the same length (17 each).
     */
    private final int[] thumbnailResIds = {
        R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5,
        R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9, R.drawable.bg_10,
        R.drawable.bg_11, R.drawable.bg_12, R.drawable.bg_13, R.drawable.bg_14, R.drawable.bg_15,
        R.drawable.bg_16, R.drawable.bg_17
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The directory is created before any scan or download writes into it; the result of
        // mkdirs is not checked.
        String path = MediaUtils.getBackgroundDir(getContext());
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // A .nomedia file tells the Android media scanner to skip this directory. If creating it
        // fails, the stack trace is printed and the fragment carries on.
        File noMediaFile = new File(path, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_select_background, container, false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onViewCreated assigned the subscription.
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hiển thị quảng cáo
        FrameLayout bannerContainerView = view.findViewById(R.id.layout_ad_banner);
        MediaUtils.showBannerAd(getActivity(), bannerContainerView);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        // Rebuilt every time the view is created, so a view recreated on return from the back
        // stack starts empty and is filled again by a fresh scan.
        items = new ArrayList<>();
        adapter = new BackgroundImageAdapter(requireContext(), items, this);
        RecyclerView rvImages = view.findViewById(R.id.rv_images);
        rvImages.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        rvImages.stopScroll();
        rvImages.setAdapter(adapter);


        view.findViewById(R.id.btn_add_background).setOnClickListener(this::onAddBackgroundClicked);

        // Started only after the adapter is attached, so onBackgroundsLoaded always has an adapter
        // to notify.
        loadBackgrounds();
    }

    private void onBackClicked(View v) {
        // Finishes the whole activity instead of popping the back stack.
        requireActivity().finish();
    }

    private void onAddBackgroundClicked(View v) {
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        ft.replace(R.id.main_layout,
            com.media.bstech.slideshow.ui.SelectImagesFragment.newInstanceWithFlags(1, -1, false));
        // Added to the back stack so that pressing back returns to this list; the interstitial is
        // shown after the transaction is committed.
        ft.addToBackStack(null);
        ft.commit();

        MediaUtils.showInterstitialAd(getActivity());
    }

    private void loadBackgrounds() {
        // scanBackgrounds runs on the IO scheduler and its result is delivered on the main thread,
        // where the adapter may be touched.
        loadSubscription = Observable.fromCallable(this::scanBackgrounds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onBackgroundsLoaded);
    }

    /**
     * A copy in public Downloads takes priority and is moved into the background directory.
     * Otherwise an existing local file is used. If neither exists, localPath is null. The Boolean
     * is always true; the entries are handed over through pendingItems.
     */
    private Boolean scanBackgrounds() throws Exception {
        String path = MediaUtils.getBackgroundDir(getContext());
        List<BackgroundItem> items = new ArrayList<>();
        // Items are added in fileNames order, so after the first load position i corresponds to
        // fileNames[i].
        for (int i = 0; i < fileNames.length; i++) {
            String fileName = fileNames[i];
            File file1 = new File(path, fileName);
            File file2 = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), fileName);
            // If the rename fails, for example when the two paths are on different volumes, the
            // check falls through to the local copy. Example: 3.jpg exists only in Downloads, so
            // it is moved and the item gets path + "/3.jpg".
            if (file2.exists() && file2.renameTo(file1)) {
                String freshPath = path + File.separator + fileName;
                items.add(new BackgroundItem(fileName, freshPath, thumbnailResIds[i]));
            } else if (file1.exists()) {
                String freshPath = path + File.separator + fileName;
                items.add(new BackgroundItem(fileName, freshPath, thumbnailResIds[i]));
            } else {
                // A null localPath marks the background as not on disk.
                items.add(new BackgroundItem(fileName, null, thumbnailResIds[i]));
            }
        }
        // Hands over all entries after the loop has finished; they are appended on the UI thread.
        pendingItems = items;
        return true;
    }

    private void onBackgroundsLoaded(Boolean s) throws Throwable {
        // Appended to the existing list rather than assigned, so the adapter's reference to it
        // stays valid.
        items.addAll(pendingItems);
        adapter.notifyDataSetChanged();
    }

    @Override public void onDownload(int position) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        BackgroundItem item = items.get(position);
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage(getString(R.string.downloading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back and outside taps do not close the dialog; it ends only through Cancel, completion
        // or failure.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(
            android.R.string.cancel), this::onCancelDownloadClicked);
        progressDialog.show();
        // The file is saved under the background directory with the item's own fileName, and
        // onComplete matches the finished request back to its entry by that name.
        downloader = new BackgroundDownloader(new BackgroundDownloader.DownloadRequest(item.url,
            MediaUtils.getBackgroundDir(getContext()), item.fileName));
        downloader.setListener(
            new BackgroundDownloader.DownloadListener() {
                @Override
                public void onDownloadProgress(int i) {
                    // Listener callbacks may arrive off the main thread. Each one is posted to the
                    // UI thread, and is dropped if the fragment is no longer attached.
                    if (isAdded() && getActivity() != null) {  // Kiểm tra Fragment đã gắn vào Activity
                        getActivity().runOnUiThread(() -> updateProgress(i));
                    }
                }
                @Override
                public void onError(){
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(() -> onDownloadFailed());
                    }
                }
                @Override
                public void onComplete(BackgroundDownloader.DownloadRequest dwReq) {
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(() -> onDownloadFinished(dwReq));
                    }
                }
                private void onDownloadFailed() {
                    // isAdded is checked again because the fragment may detach between posting the
                    // runnable and running it.
                    if (isAdded()) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), R.string.msg_download_error, Toast.LENGTH_SHORT).show();
                    }
                }
                private void updateProgress(int position) {
                    if (isAdded()) {
                        progressDialog.setProgress(position);
                    }
                }
                private void onDownloadFinished(BackgroundDownloader.DownloadRequest dwReq) {
                    if (isAdded()) {
                        progressDialog.dismiss();
                        // The whole list is scanned, and every entry whose fileName matches is
                        // marked local and has its row refreshed.
                        for (int i = 0; i < items.size(); i++) {
                            BackgroundItem item = items.get(i);
                            if (item.fileName.equals(dwReq.fileName)) {
                                // The path is built the same way scanBackgrounds builds it, so a
                                // scan and a download agree on where a file lives.
                                item.localPath = MediaUtils.getBackgroundDir(getContext()) + File.separator + item.fileName; // Set local path
                                item.needsDownload = false;
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            });
        downloader.start();
    }

    private void onCancelDownloadClicked(DialogInterface dialog, int which) {
        // The download is cancelled before the dialog is dismissed, so dismissing it does not
        // leave the transfer running.
        downloader.cancel();
        progressDialog.dismiss();
    }

    @Override public void onItemSelected(int position) {
        String path = items.get(position).localPath;
        // The file is checked on disk again, since it may have been deleted after the scan.
        if (new File(path).exists()) {
            FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in,
                R.anim.fade_out);
            ft.replace(R.id.main_layout,
                PreviewFragments.newInstance(path));
            ft.addToBackStack(null);
            ft.commit();
        } else {
            // A missing file resets the entry to its not-downloaded state and redraws its row, so
            // the next tap offers a download instead.
            items.get(position).localPath = null;
            adapter.notifyItemChanged(position);
            Toast.makeText(requireContext(), R.string.msg_picture_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
}
