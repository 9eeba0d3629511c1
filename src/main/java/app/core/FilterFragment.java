/*
 * Shows a bitmap preview above a horizontal strip of filter categories, renders the chosen filter
 * from the original bitmap, and hands a copy of the result back through Listener. newInstance must
 * set the source bitmap and the listener before the fragment is attached, because onViewCreated
 * reads them. onViewCreated fills the ten icon paths, binds views, shows the original and then
 * builds the sections, so iconPaths is ready before buildFilterSections indexes it. Each selection
 * is looked up again through FilterLoader, and rendering always starts from originalBitmap, so
 * filters do not stack; currentBitmap tracks what the preview shows.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends Fragment implements FilterItemAdapter.OnItemSelectedListener,
        FilterCategoryAdapter.OnCategoryListener, View.OnClickListener {

    /**
     * Scratch list that loadFilterCategory refills for each category; its contents hold only until
     * the next call.
     */
    private final ArrayList<FilterInfo> filters = new ArrayList<>();
    /**
     * Asset paths of the category icons, indexed by category 0 to 9 and filled by initIconPaths.
     */
    private final ArrayList<String> iconPaths = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageView previewView;
    private FilterCategoryAdapter adapter;
    /**
     * Filter last picked in onFilterSelected; it stays null until the user taps one.
     */
    private FilterInfo selectedFilter;
    /**
     * Unfiltered source bitmap set by newInstance; every render reads from it.
     */
    private Bitmap originalBitmap;
    /**
     * Bitmap the preview currently shows: the original at first, then each rendered result. The
     * done button copies it.
     */
    private Bitmap currentBitmap;
    private Listener listener;
    /**
     * Reassigned on each category load and each selection, so it holds the last loader created.
     */
    private FilterLoader filterLoader;

    @NonNull
    private ArrayList<FilterSection> buildFilterSections() {
        ArrayList<FilterSection> sections = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            List<BitmapHolder> holders = new ArrayList<>();

            switch (i) {
                case 0:
                    loadFilterCategory(0);

                    for (int i1 = 0; i1 < filters.size(); i1++) {
                        BitmapHolder holder = new BitmapHolder();
                        holder.setInfo(filters.get(i1));
                        holders.add(holder);
                    }
                    break;

                case 1:
                    loadFilterCategory(1);

                    for (int i1 = 0; i1 < filters.size(); i1++) {
                        BitmapHolder holder = new BitmapHolder();
                        holder.setInfo(filters.get(i1));
                        holders.add(holder);
                    }
                    break;

                case 2:
                    loadFilterCategory(2);
                    for (int i1 = 0; i1 < filters.size(); i1++) {
                        BitmapHolder holder = new BitmapHolder();
                        holder.setInfo(filters.get(i1));
                        holders.add(holder);
                    }
                    break;

                case 3:
                    loadFilterCategory(3);

                    for (int i1 = 0; i1 < filters.size(); i1++) {
                        BitmapHolder holder = new BitmapHolder();
                        holder.setInfo(filters.get(i1));
                        holders.add(holder);
                    }
                    break;

                case 4:
                    loadFilterCategory(4);

                    for (int i1 = 0; i1 < filters.size(); i1++) {
                        BitmapHolder holder = new BitmapHolder();
                        holder.setInfo(filters.get(i1));
                        holders.add(holder);
                    }
                    break;

                case 5:
                    loadFilterCategory(5);
                    for (int i1 = 0; i1 < filters.size(); i1++) {
                        BitmapHolder holder = new BitmapHolder();
                        holder.setInfo(filters.get(i1));
                        holders.add(holder);
                    }
                    break;
                case 6:
                    loadFilterCategory(6);

                    for (int i1 = 0; i1 < filters.size(); i1++) {
                        BitmapHolder holder = new BitmapHolder();
                        holder.setInfo(filters.get(i1));
                        holders.add(holder);
                    }
                    break;
                case 7:
                    loadFilterCategory(7);

                    for (int i1 = 0; i1 < filters.size(); i1++) {
                        BitmapHolder holder = new BitmapHolder();
                        holder.setInfo(filters.get(i1));
                        holders.add(holder);
                    }
                    break;
                case 8:
                    loadFilterCategory(8);
                    for (int i1 = 0; i1 < filters.size(); i1++) {
                        BitmapHolder holder = new BitmapHolder();
                        holder.setInfo(filters.get(i1));
                        holders.add(holder);
                    }
                    break;
                case 9:
                    loadFilterCategory(9);
                    for (int i1 = 0; i1 < filters.size(); i1++) {
                        BitmapHolder holder = new BitmapHolder();
                        holder.setInfo(filters.get(i1));
                        holders.add(holder);
                    }
                    break;
                default:
                    break;
            }

            // Each iteration builds a fresh holders list that keeps references to the FilterInfo
            // objects rather than to filters, so clearing filters for the next category leaves
            // earlier sections intact.
            FilterSection section = new FilterSection();
            section.setItems(holders);
            section.setIconPath(iconPaths.get(i));
            sections.add(section);
        }
        return sections;
    }

    /**
     * Clears filters first so that items from the previous category don't carry over, then copies
     * every item the new loader reports for this category.
     */
    private void loadFilterCategory(int category) {
        filters.clear();
        filterLoader = new FilterLoader(getContext(), category, "");
        int count = filterLoader.getCount();
        for (int i = 0; i < count; i++) {
            filters.add((FilterInfo) filterLoader.getItemAt(i));
        }
    }

    private static void noOp() {
    }

    /**
     * Puts the untouched original into the preview and marks it current, so done still works when
     * no filter was picked.
     */
    private void showBitmap() {
        previewView.setImageBitmap(originalBitmap);
        currentBitmap = originalBitmap;
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.filter_list);
        previewView = (ImageView) view.findViewById(R.id.filter_preview);
        view.findViewById(R.id.filter_close).setOnClickListener(this);
        view.findViewById(R.id.filter_done).setOnClickListener(this);
    }

    /**
     * Builds all sections up front, then attaches the adapter with this fragment as its listener
     * and lays the strip out horizontally.
     */
    private void setupRecycler() {
        ArrayList<FilterSection> sections = buildFilterSections();
        adapter = new FilterCategoryAdapter(getActivity(), sections).withListener(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Renders selectedFilter over originalBitmap asynchronously, and the result arrives in
     * BitmapCallback. When there is no source or it was recycled, nothing happens and the preview
     * keeps its last image.
     */
    private void loadAndApply(DoneCallback callback) {
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            FilterRenderer.renderAsync(getActivity(), originalBitmap, selectedFilter,
                    null, null, new BitmapCallback(callback));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Keeps the soft keyboard hidden while this screen is shown.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Order matters: the icon paths must exist before setupRecycler, and the views must be
        // bound before showBitmap and setupRecycler touch them.
        initIconPaths();
        bindViews(view);
        showBitmap();
        setupRecycler();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle bundle) {
        super.onViewStateRestored(bundle);
        // The adapter is created in onViewCreated, which runs before this callback, so it is set
        // here; the bundle may be null.
        adapter.restoreState(bundle);
    }

    @Override
    public void onPageHighlight(int i) {
    }

    @Override
    public void onFilterSelected(int category, int position) {
        filterLoader = new FilterLoader(getContext(), category, "");
        selectedFilter = (FilterInfo) filterLoader.getItemAt(position);
        loadAndApply(FilterFragment::noOp);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_filter, viewGroup, false);
    }

    private void initIconPaths() {
        iconPaths.clear();
        for (int i = 0; i <= 9; i++) {
            // Produces filter/icon/f0.png through filter/icon/f9.png, one per category index.
            iconPaths.add("filter/icon/f" + i + ".png");
        }
    }

    /**
     * Assigns fields directly rather than through arguments, so the bitmap and listener live only
     * on this instance and are not restored if the system recreates the fragment.
     */
    public static FilterFragment newInstance(Bitmap bitmap, Listener listener) {
        FilterFragment fragment = new FilterFragment();
        fragment.originalBitmap = bitmap;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onPageScrolled(int i) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close pops the fragment without delivering a bitmap, then calls onApply.
        if (id == R.id.filter_close) {
            requireActivity().getSupportFragmentManager().popBackStack();
            if (listener != null) {
                listener.onApply();
            }
        } else if (id == R.id.filter_done) {
            // Covers the case where newInstance received no bitmap.
            if (currentBitmap == null) {
                return;
            }
            // Copies currentBitmap into a new ARGB_8888 bitmap of the same size, so the listener
            // gets its own bitmap, separate from the one in the preview.
            Bitmap bitmap = Bitmap.createBitmap(currentBitmap.getWidth(),
                    currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(currentBitmap, 0.0F, 0.0F, new Paint());
            // The copy is handed over only when a listener exists. The result goes first, then the
            // pop, then onApply.
            if (bitmap != currentBitmap && !bitmap.isRecycled() && listener != null) {
                listener.onFilterResult(bitmap);
                requireActivity().getSupportFragmentManager().popBackStack();
                listener.onApply();
            }
        }
    }

    public interface Listener {
        void onFilterResult(Bitmap bitmap);

        void onApply();
    }

    /**
     * Inner class, so it can reach the preview and currentBitmap. It shares its name with the
     * app.core interface it implements, hence the fully qualified name.
     */
    class BitmapCallback implements app.core.BitmapCallback {

        private final DoneCallback callback;

        BitmapCallback(DoneCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onBitmapReady(Bitmap bitmap) {
            // Signals the done callback first, then records the rendered bitmap as current and
            // shows it.
            callback.onDone();
            currentBitmap = bitmap;
            previewView.setImageBitmap(bitmap);
        }
    }
}
