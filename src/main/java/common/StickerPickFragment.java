/*
 * Collects the sticker asset paths once when the view is made and shows them in a four-column
 * grid. A tap closes the picker and hands the chosen path to a callback. The callback lives only
 * in a field set by newInstance, which is lost when the system recreates the fragment; the
 * arguments record whether it was the activity, and resolveCallback uses that flag to reattach it
 * from getActivity(). A picker made with another kind of callback delivers nothing after a
 * recreation.
 */
package common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.BaseFragment;

/**
 * Grid of the bundled stickers (assets/sticker/<category>). A tap hands the sticker's asset path
 * to the callback and closes the picker.
 */
public class StickerPickFragment extends BaseFragment {

    public interface Callback {
        void onImageStickerPicked(String path);
    }

    static final String STICKER_DIR = "sticker";

    private Callback callback;

    public static StickerPickFragment newInstance(Callback callback) {
        StickerPickFragment fragment = new StickerPickFragment();
        fragment.callback = callback;
        Bundle args = new Bundle();
        // Only this flag survives a recreation; the callback object itself does not.
        args.putBoolean("host_callback", callback instanceof Activity);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_pick, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        List<String> paths = new ArrayList<>();
        try {
            // The stickers sit in one folder per category.
            String[] categories = requireContext().getAssets().list(STICKER_DIR);
            if (categories != null) {
                for (String category : categories) {
                    String[] names = requireContext().getAssets().list(STICKER_DIR + "/" + category);
                    // An entry with no children, such as a file placed directly in the sticker
                    // folder, is added as a path of its own.
                    if (names == null || names.length == 0) {
                        paths.add(STICKER_DIR + "/" + category);
                        continue;
                    }
                    for (String name : names) {
                        paths.add(STICKER_DIR + "/" + category + "/" + name);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView grid = view.findViewById(R.id.rv_stickers);
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_pick, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String path = paths.get(position);
                ImageView image = holder.itemView.findViewById(R.id.image_sticker);
                // Decoding runs on the main thread during binding; a missing or unreadable asset
                // leaves the cell empty.
                try (InputStream in = requireContext().getAssets().open(path)) {
                    image.setImageDrawable(Drawable.createFromStream(in, path));
                } catch (IOException e) {
                    image.setImageDrawable(null);
                }
                holder.itemView.setOnClickListener(v -> {
                    String picked = paths.get(holder.getAbsoluteAdapterPosition());
                    // The path and the callback are fetched before the picker closes, while the
                    // fragment still holds its arguments and activity; a null target drops the
                    // pick.
                    Callback target = resolveCallback();
                    onBackPressed();
                    if (target != null) {
                        target.onImageStickerPicked(picked);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return paths.size();
            }
        });
        view.findViewById(R.id.btn_back_pick).setOnClickListener(v -> onBackPressed());
    }

    /**
     * Keeps a callback that is already set. Otherwise it takes the activity, but only when
     * newInstance recorded the activity as the callback and the activity still implements
     * Callback.
     */
    private Callback resolveCallback() {
        // Only a picker that the activity itself answered gets it back after a recreation.
        if (callback == null && requireArguments().getBoolean("host_callback") && getActivity() instanceof Callback) {
            callback = (Callback) getActivity();
        }
        return callback;
    }
}
