/*
 * Hosts three ViewPager2 pages (drafts, saved videos, saved photos) under a tab strip and drives
 * them from one toolbar. Clicks and search text go to the page on screen, which is found through
 * the child fragment manager by its adapter tag. Each page is used only after an instanceof check,
 * because a page may not have been created yet. The selection count that pages report drives the
 * title and the delete button. The sort choice lives in VideoItem's static fields, shared by the
 * video and photo lists. Switching tabs clears the selections, the search and the sort panel.
 */
package app.core;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import kotlin.Unit;

/**
 * My Studio: the drafts, the saved videos and the saved photos in three tabs, with search, sort,
 * select all and delete for the open tab.
 */
public class MyStudioFragment extends BaseFragment implements DraftsContainer, GalleryHost, View.OnClickListener {
    /**
     * Tab positions; they also index TAB_TITLES and decide which fragment createFragment builds.
     */
    private static final int TAB_DRAFTS = 0;
    private static final int TAB_VIDEOS = 1;
    private static final int TAB_PHOTOS = 2;
    private static final int[] TAB_TITLES = {R.string.tab_drafts, R.string.tab_videos, R.string.tab_photos};

    private ViewPager2 pager;
    private TextView title;
    private EditText search;
    private View sortPanel;
    private View deleteButton;
    private View rootView;
    /**
     * Last count given to updateSelectionCount; onBackPressed reads it to decide whether back
     * should clear a selection first.
     */
    private int selectionCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_studio, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        rootView = view;
        title = view.findViewById(R.id.text_studio_title);
        search = view.findViewById(R.id.edit_studio_search);
        sortPanel = view.findViewById(R.id.layout_studio_sort);
        deleteButton = view.findViewById(R.id.btn_studio_delete);
        pager = view.findViewById(R.id.pager_studio);
        // Every toolbar and sort-panel button shares this fragment as its click listener, and
        // onClick tells them apart by view id.
        int[] buttons = {R.id.btn_studio_back, R.id.btn_studio_search, R.id.btn_studio_sort, R.id.btn_studio_select_all,
                R.id.btn_studio_delete, R.id.sort_by_date, R.id.sort_by_name, R.id.sort_by_duration,
                R.id.sort_ascending, R.id.sort_descending};
        for (int id : buttons) {
            view.findViewById(id).setOnClickListener(this);
        }
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Any position other than the videos and photos tabs falls back to the drafts
                // list, so position 0 builds DraftListFragment.newInstance(false).
                if (position == TAB_VIDEOS) return new VideoListFragment();
                if (position == TAB_PHOTOS) return new PhotoGalleryFragment();
                return DraftListFragment.newInstance(false);
            }

            @Override
            public int getItemCount() {
                return TAB_TITLES.length;
            }
        });
        TabLayout tabs = view.findViewById(R.id.tab_studio);
        // Tab labels come from TAB_TITLES by position, so the array order must match the page
        // order in createFragment.
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A selection or search belongs to the tab it was made in.
                clearSelections();
                dismissOverlay();
                // Emptying the search fires the TextWatcher below, which sends an empty query to
                // the newly shown page when it is the video or photo page.
                search.setText("");
                search.setVisibility(View.GONE);
                // The drafts tab offers no search or sort, so both buttons are hidden there and
                // shown on the other two tabs.
                rootView.findViewById(R.id.btn_studio_search).setVisibility(position == TAB_DRAFTS ? View.GONE : View.VISIBLE);
                rootView.findViewById(R.id.btn_studio_sort).setVisibility(position == TAB_DRAFTS ? View.GONE : View.VISIBLE);
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the page on screen gets the query; the drafts page is never sent one.
                Fragment page = page(pager.getCurrentItem());
                if (page instanceof VideoListFragment) {
                    ((VideoListFragment) page).onSearchTextChanged(s.toString());
                } else if (page instanceof PhotoGalleryFragment) {
                    ((PhotoGalleryFragment) page).onSearchQueryChanged(s.toString());
                }
            }
        });
        markSort();
        // Starts with no selection: the title shows the studio name and the delete button is
        // hidden.
        updateSelectionCount(0);
    }

    /** The page fragment FragmentStateAdapter keeps under "f" + its item id. */
    private Fragment page(int position) {
        return getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Clears the selection on every page that exists and returns true if any page reports it had
     * something selected; the count is reset to 0 either way.
     */
    private boolean clearSelections() {
        boolean cleared = false;
        Fragment drafts = page(TAB_DRAFTS);
        Fragment videos = page(TAB_VIDEOS);
        Fragment photos = page(TAB_PHOTOS);
        if (drafts instanceof DraftListFragment) cleared |= ((DraftListFragment) drafts).clearSelection();
        if (videos instanceof VideoListFragment) cleared |= ((VideoListFragment) videos).clearSelection();
        if (photos instanceof PhotoGalleryFragment) cleared |= ((PhotoGalleryFragment) photos).clearSelection();
        updateSelectionCount(0);
        return cleared;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resolved once per click: the current tab's page, or null if it has not been created.
        Fragment page = page(pager.getCurrentItem());
        if (id == R.id.btn_studio_back) {
            onBackPressed();
        } else if (id == R.id.btn_studio_search) {
            dismissOverlay();
            // The sort panel is closed first, then the search box is toggled.
            search.setVisibility(search.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.btn_studio_sort) {
            sortPanel.setVisibility(sortPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.btn_studio_select_all) {
            dismissOverlay();
            // The drafts page returns no count here; the video and photo pages return their new
            // selection count, which then updates the title and delete button.
            if (page instanceof DraftListFragment) {
                ((DraftListFragment) page).toggleSelectAll();
            } else if (page instanceof VideoListFragment) {
                updateSelectionCount(((VideoListFragment) page).toggleSelectAll());
            } else if (page instanceof PhotoGalleryFragment) {
                updateSelectionCount(((PhotoGalleryFragment) page).toggleSelectAll());
            }
        } else if (id == R.id.btn_studio_delete) {
            deleteSelected(page);
        } else {
            // Any other id is a sort-panel option: field buttons change sortField, order buttons
            // change sortOrder, and the other setting is kept, so tapping name while descending
            // gives name, descending.
            if (id == R.id.sort_by_date) VideoItem.sortField = VideoItem.SORT_BY_DATE;
            else if (id == R.id.sort_by_name) VideoItem.sortField = VideoItem.SORT_BY_NAME;
            else if (id == R.id.sort_by_duration) VideoItem.sortField = VideoItem.SORT_BY_DURATION;
            else if (id == R.id.sort_ascending) VideoItem.sortOrder = VideoItem.ORDER_ASC;
            else if (id == R.id.sort_descending) VideoItem.sortOrder = VideoItem.ORDER_DESC;
            // The highlighted buttons are refreshed first so the panel matches the new static
            // values.
            markSort();
            // Both lists share the sort, so both are re-sorted (and the choice saved).
            Fragment videos = page(TAB_VIDEOS);
            Fragment photos = page(TAB_PHOTOS);
            if (videos instanceof VideoListFragment) ((VideoListFragment) videos).sortVideos();
            if (photos instanceof PhotoGalleryFragment) ((PhotoGalleryFragment) photos).sortAndRefresh();
            // With neither list page created there is nothing to re-sort, so the choice is written
            // to AppPrefs directly.
            if (!(videos instanceof VideoListFragment) && !(photos instanceof PhotoGalleryFragment)) {
                AppPrefs.saveSortField(requireContext(), VideoItem.sortField);
                AppPrefs.saveSortOrder(requireContext(), VideoItem.sortOrder);
            }
        }
    }

    /**
     * Highlights the field and order buttons that match VideoItem's static sort state.
     */
    private void markSort() {
        rootView.findViewById(R.id.sort_by_date).setSelected(VideoItem.sortField == VideoItem.SORT_BY_DATE);
        rootView.findViewById(R.id.sort_by_name).setSelected(VideoItem.sortField == VideoItem.SORT_BY_NAME);
        rootView.findViewById(R.id.sort_by_duration).setSelected(VideoItem.sortField == VideoItem.SORT_BY_DURATION);
        rootView.findViewById(R.id.sort_ascending).setSelected(VideoItem.sortOrder == VideoItem.ORDER_ASC);
        rootView.findViewById(R.id.sort_descending).setSelected(VideoItem.sortOrder == VideoItem.ORDER_DESC);
    }

    /**
     * Drafts use their own confirm flow; videos and photos share one ConfirmDialog whose callback
     * deletes from the page captured at click time, then zeroes the count.
     */
    private void deleteSelected(Fragment page) {
        if (page instanceof DraftListFragment) {
            ((DraftListFragment) page).showDeleteConfirm();
            return;
        }
        ConfirmDialog.newInstance(getString(R.string.msg_delete_selected), () -> {
            if (page instanceof VideoListFragment) {
                ((VideoListFragment) page).deleteSelectedVideos();
            } else if (page instanceof PhotoGalleryFragment) {
                ((PhotoGalleryFragment) page).deleteSelected();
            }
            updateSelectionCount(0);
            // The callback is a Kotlin Function0, so it must return Unit.INSTANCE.
            return Unit.INSTANCE;
        }).show(getChildFragmentManager(), ConfirmDialog.class.getSimpleName());
    }

    /** Back closes the sort panel or the search, then clears a selection, then leaves. */
    @Override
    public void onBackPressed() {
        // Each press undoes one layer: the open sort panel, then a visible search, then a
        // selection, and only then the default back. The null checks cover a press before the view
        // exists.
        if (sortPanel != null && sortPanel.getVisibility() == View.VISIBLE) {
            dismissOverlay();
        } else if (search != null && search.getVisibility() == View.VISIBLE) {
            search.setText("");
            search.setVisibility(View.GONE);
        } else if (selectionCount > 0 && clearSelections()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    /** A draft was reopened and may have been exported: the video list reloads too. */
    @Override
    public void refreshDrafts() {
        Fragment videos = page(TAB_VIDEOS);
        if (videos instanceof VideoListFragment) {
            ((VideoListFragment) videos).refreshVideos();
        }
    }

    @Override
    public void updateSelectedCount(int count) {
        // Pages report their count through this method, which forwards it to updateSelectionCount.
        updateSelectionCount(count);
    }

    @Override
    public void dismissOverlay() {
        if (sortPanel != null) {
            sortPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateSelectionCount(int count) {
        selectionCount = count;
        // Before onViewCreated the views are null, so only the count is stored.
        if (title == null) return;
        // A count of 3 shows the selected_count string formatted with 3; a count of 0 restores the
        // studio title and hides delete.
        title.setText(count > 0 ? getString(R.string.selected_count, count) : getString(R.string.my_studio));
        deleteButton.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
