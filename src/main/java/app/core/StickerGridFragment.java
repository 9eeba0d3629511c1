package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * All stickers of one asset folder in a grid; the host closes it once a sticker is picked.
 */
public class StickerGridFragment extends Fragment {
    private String folder;
    private StickerAdapter.Listener listener;

    public static StickerGridFragment newInstance(String folder, StickerAdapter.Listener listener) {
        StickerGridFragment fragment = new StickerGridFragment();
        fragment.folder = folder;
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("folder", folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_grid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pops the activity's back stack entry that openCategory added, returning to the category
        // strip.
        view.findViewById(R.id.sticker_grid_close).setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
        // Fields are lost when the fragment is recreated, so the folder is read back from the
        // "folder" argument that newInstance also stored.
        if (folder == null && getArguments() != null) {
            folder = getArguments().getString("folder");
        }
        // Without a passed listener, the activity's top-level fragments are scanned for a
        // StickerAdapter.Listener; with no break, the last match in the list wins, and with none
        // the grid shows but taps do nothing.
        if (listener == null) {
            for (Fragment fragment : requireActivity().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof StickerAdapter.Listener) {
                    listener = (StickerAdapter.Listener) fragment;
                }
            }
        }
        List<String> paths = new ArrayList<>();
        try {
            // Every name the folder lists becomes a path, with no filter on type. An IOException
            // leaves the names added so far, possibly none.
            String[] files = requireContext().getAssets().list(folder);
            if (files != null) {
                for (String file : files) {
                    paths.add(folder + "/" + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView grid = view.findViewById(R.id.rv_stickers);
        // Four columns.
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        grid.setAdapter(new StickerAdapter(requireContext(), paths, listener));
    }
}
