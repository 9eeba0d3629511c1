/*
 * Builds a horizontal strip with one icon per folder under assets/sticker, using the first name
 * each folder lists. A tap on an icon turns the icon path back into its folder. It then replaces
 * the container id stored in the arguments with a StickerGridFragment for that folder. That step
 * goes on the back stack, so the grid's close button returns here. The listener given to
 * newInstance is only passed on to the grid; this fragment never calls it.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The sticker categories (folders under assets/sticker), each shown by its first sticker. A tap
 * opens that category's grid in the editor container; the picked sticker goes to the listener.
 */
public class StickerCategoryFragment extends Fragment {
    static final String STICKER_ROOT = "sticker";

    private StickerAdapter.Listener listener;

    public static StickerCategoryFragment newInstance(Bundle args, StickerAdapter.Listener listener, int containerId) {
        StickerCategoryFragment fragment = new StickerCategoryFragment();
        // A null args gets a fresh Bundle so container_id can always be stored; a non-null one is
        // changed in place, so the caller's Bundle also carries container_id.
        Bundle arguments = args != null ? args : new Bundle();
        arguments.putInt("container_id", containerId);
        fragment.setArguments(arguments);
        // The listener lives only in this field, not in the arguments, so a recreated fragment
        // hands the grid a null listener and the grid falls back to its own lookup.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pops from the parent fragment manager, while openCategory adds the grid through the
        // activity's manager.
        view.findViewById(R.id.sticker_category_close).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        List<String> icons = new ArrayList<>();
        try {
            // Folders that list no entries are skipped. An IOException part-way leaves the icons
            // gathered so far, and the strip shows just those.
            String[] folders = requireContext().getAssets().list(STICKER_ROOT);
            if (folders != null) {
                for (String folder : folders) {
                    String[] files = requireContext().getAssets().list(STICKER_ROOT + "/" + folder);
                    if (files != null && files.length > 0) {
                        icons.add(STICKER_ROOT + "/" + folder + "/" + files[0]);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView list = view.findViewById(R.id.rv_sticker_categories);
        list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // The category strip reuses StickerAdapter, so openCategory receives the tapped icon's
        // full path rather than a folder name.
        list.setAdapter(new StickerAdapter(requireContext(), icons, this::openCategory));
    }

    private void openCategory(String iconPath) {
        // requireArguments cannot fail for instances made by newInstance, which always sets
        // arguments.
        int containerId = requireArguments().getInt("container_id");
        // Cuts at the last slash: "sticker/emoji/a.png" gives "sticker/emoji", the folder the grid
        // lists.
        String folder = iconPath.substring(0, iconPath.lastIndexOf('/'));
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(containerId, StickerGridFragment.newInstance(folder, listener))
                .addToBackStack(StickerGridFragment.class.getSimpleName())
                .commit();
    }
}
