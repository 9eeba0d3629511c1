/*
 * Shows saved slideshow drafts in a RecyclerView and handles preview, deletion and
 * multi-selection. Drafts are read from SlideshowDatabase on an io thread into loadedDrafts. On
 * the main thread they are then copied into draftItems, which is the same list the DraftAdapter
 * holds, so it is only changed in place. Selection changes and deletions report the selected count
 * to a parent DraftsContainer when one is present. An activity-scoped DraftsUpdatedEvent only
 * re-renders the adapter, while returning from PreviewActivity reloads the drafts from the
 * database.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.ui.PreviewActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;

public class DraftListFragment extends Fragment implements DraftAdapter.SelectionListener {
    private DraftAdapter draftAdapter;
    /**
     * Shared with draftAdapter by reference; replacing this field instead of mutating the list
     * would leave the adapter showing stale data.
     */
    private List<Draft> draftItems;
    private boolean inHomeTab;
    private Disposable loadSubscription;
    private ProgressBar loadingBar;
    private TextView emptyView;
    /**
     * Written on the io thread by queryDrafts and read on the main thread by onDraftsLoaded;
     * volatile makes the written list visible across the threads.
     */
    private volatile List<Draft> loadedDrafts;
    public static DraftListFragment newInstance(boolean inHome) {
        DraftListFragment draftListFragment = new DraftListFragment();
        // Set directly on the instance rather than through arguments. It chooses which drafts
        // getDrafts returns and whether the parent container is refreshed after a preview.
        draftListFragment.inHomeTab = inHome;
        return draftListFragment;
    }
    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        // 1234 is the request code used by openPreview. A result code of 1111 pops the back stack
        // to the "HOME" entry and skips the reload.
        if (i == 1234) {
            if (i2 == 1111) {
                getActivity().getSupportFragmentManager().popBackStack("HOME", 0);
                return;
            }
            reloadDrafts();
            // Outside the home tab, the parent DraftsContainer is also asked to refresh.
            if (!this.inHomeTab) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof DraftsContainer) {
                    ((DraftsContainer) parentFragment).refreshDrafts();
                }
            }
        }
    }

    private void notifyContainerAt(final int i) {
        // requireParentFragment throws IllegalStateException when there is no parent, so this must
        // only run while nested in a parent fragment.
        Fragment parentFragment = requireParentFragment();
        if (parentFragment instanceof DraftsContainer) {
            ((DraftsContainer) parentFragment).updateSelectedCount(i);
        }
    }

    private Boolean queryDrafts() throws Exception {
        // Loaded into a separate list; the adapter's list is refilled on the main thread.
        Context context = getContext();
        // A missing context yields an empty list, so the main thread still hides the progress bar
        // and shows the empty view.
        loadedDrafts = context == null ? new ArrayList<>() : new ArrayList<>(SlideshowDatabase.getInstance(context).getDrafts(inHomeTab));
        return Boolean.TRUE;
    }

    /**
     * Ignores the Boolean value and replaces the list contents with loadedDrafts, then switches
     * between the list and the empty view.
     */
    private void onDraftsLoaded(Boolean loaded) throws Throwable {
        draftItems.clear();
        draftItems.addAll(loadedDrafts);
        loadingBar.setVisibility(View.GONE);
        if (draftItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        draftAdapter.notifyDataSetChanged();
    }

    // Queries the drafts in the background and shows them on the main thread.
    private void loadDrafts() {
        // The spinner is shown before subscribing; on error it is only hidden, and the previously
        // shown drafts stay as they were.
        this.loadingBar.setVisibility(View.VISIBLE);
        this.loadSubscription = Single.fromCallable(() -> queryDrafts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> onDraftsLoaded(loaded),
                        error -> loadingBar.setVisibility(View.GONE));
    }

    /**
     * The changed value is not used; the adapter is redrawn from the current list without querying
     * the database again.
     */
    private void reload(Boolean changed) {
        notifyIfActive();
    }

    private void notifyIfActive() {
        // The redraw happens only when MyApplication.activateFlag() returns true.
        if (MyApplication.activateFlag()) {
            draftAdapter.notifyDataSetChanged();
        }
    }

    void reloadDrafts() {
        loadDrafts();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_list_draft, viewGroup, false);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Disposable subscription = this.loadSubscription;
        // Disposing the pending load stops onDraftsLoaded from touching views that have already
        // been destroyed.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.loadingBar = view.findViewById(R.id.progress_bar);
        this.emptyView = (TextView) view.findViewById(R.id.text_no_video);
        // Created before the adapter so both share this one list instance.
        this.draftItems = new ArrayList();
        DraftAdapter draftAdapter = new DraftAdapter(requireContext(), this.draftItems, this);
        this.draftAdapter = draftAdapter;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_drafts);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(this.draftAdapter);
        // Called after loadingBar, emptyView and the adapter are assigned, because loadDrafts and
        // onDraftsLoaded use all of them.
        loadDrafts();
        // The ViewModel is scoped to the activity and the observer to the view lifecycle, so
        // updates stop when this view is destroyed.
        new ViewModelProvider(getActivity()).get(DraftsUpdatedEvent.class).getValue()
                .observe(getViewLifecycleOwner(), changed -> reload(changed));
    }

    /**
     * Checks the index when the user confirms, since the list may have changed after the dialog
     * opened. With three drafts, index 2 deletes the last one and index 3 does nothing. The draft
     * is deleted on the main thread, and null is returned to satisfy the Unit-returning callback.
     */
    private Unit deleteDraftAt(int idx) {
        if (draftItems != null && !draftItems.isEmpty()
                && idx >= 0 && idx < draftItems.size()) {
            final Draft draft = draftItems.get(idx);
            SlideshowDatabase.getInstance(requireContext()).deleteDraft(getContext(), draft.id);
            draftItems.remove(idx);
            draftAdapter.notifyItemRemoved(idx);
            if (draftItems.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    @Override
    public void openPreview(final int idx) {
        // Indexes outside the list are ignored.
        if (idx >= 0 && idx < draftItems.size()) {
            final Draft draft = draftItems.get(idx);
            final Intent intent = new Intent(requireContext(), PreviewActivity.class);
            intent.putExtra("draft_id", draft.id);
            intent.putExtra("video_ratio", draft.videoRatio);
            intent.putExtra("frame_res_id", draft.framePosition);
            intent.putExtra("background_image_path", draft.background);
            intent.putExtra("radius_blur", draft.radiusBlur);
            // The result comes back through onActivityResult with request code 1234.
            startActivityForResult(intent, 1234);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
    @Override
    public void confirmDeleteDraft(final int idx) {
        // The index itself is validated later, in deleteDraftAt.
        if (draftItems != null && !draftItems.isEmpty()) {
            final ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.msg_delete_draft),
                    () -> deleteDraftAt(idx)
            );
            dialog.show(getActivity().getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());
        }
    }

    @Override
    public void onSelectionChanged(final int n) {
        // The argument is ignored; the adapter's own selected count is reported instead.
        notifyContainerAt(draftAdapter.getSelectedCount());
    }
    void toggleSelectAll() {
        // True when not every draft is selected. For example, with 5 drafts and 2 selected, all
        // become selected and 5 is reported; with 5 of 5 selected, all are cleared and 0 is
        // reported. An empty list compares 0 with 0 and takes the clearing path.
        final boolean b = draftAdapter.getSelectedCount() != draftItems.size();
        final Iterator<Draft> iterator = draftItems.iterator();
        while (iterator.hasNext()) {
            iterator.next().selected = b;
        }
        draftAdapter.notifyDataSetChanged();
        if (b) {
            draftAdapter.selectAll();
            notifyContainerAt(draftItems.size());
            return;
        }
        draftAdapter.clearSelection();
        notifyContainerAt(0);
    }

    /**
     * Returns whether any selection existed to clear. It does not notify the parent container.
     */
    boolean clearSelection() {
        if (draftAdapter.getSelectedCount() > 0) {
            draftAdapter.clearSelection();
            draftAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }
    void showDeleteConfirm() {
        new AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.delete)
                .setMessage(R.string.msg_confirm_delete_drafts)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> onConfirmDelete(dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void deleteSelectedDrafts() {
        final List<Draft> selected = draftAdapter.getSelectedDrafts();
        // With nothing selected, it returns before any toast or redraw.
        if (selected.isEmpty()) {
            return;
        }
        for (final Draft draft : selected) {
            SlideshowDatabase.getInstance(requireActivity()).deleteDraft(getContext(), draft.id);
            // remove(Object) finds the draft by equals and removes its first match from the shared
            // list.
            draftItems.remove(draft);
        }
        Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
        // The selection is cleared only after the loop, because the loop iterates the list of
        // selected drafts taken beforehand.
        draftAdapter.clearSelection();
        draftAdapter.notifyDataSetChanged();
        if (draftItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void onConfirmDelete(DialogInterface ignored, int which) {
            deleteSelectedDrafts();
            // Reports zero selected even when deleteSelectedDrafts returned early with nothing
            // selected.
            notifyContainerAt(0);
    }

}
