package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The video templates by category, from list_templates_new.json (the cached copy first, else the
 * bundled one). A tap opens the template's preview in the same container.
 */
public class TemplateListFragment extends BaseFragment {

    private final Map<Integer, List<SlideshowTemplate>> categories = new LinkedHashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_template_list, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        readTemplates();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new CategoryAdapter(new ArrayList<>(categories.keySet())));
    }

    private void readTemplates() {
        String content = null;
        File cached = new File(requireContext().getCacheDir(), "list_templates_new.json");
        if (cached.exists()) {
            try {
                content = MediaUtils.readFileToString(cached);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (content == null) {
            content = MediaUtils.readAssetText(requireContext(), "list_templates_new.json");
        }
        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                SlideshowTemplate template = SlideshowTemplate.fromJson(requireContext(), array.getJSONObject(i));
                List<SlideshowTemplate> list = categories.get(template.categoryId);
                if (list == null) {
                    list = new ArrayList<>();
                    categories.put(template.categoryId, list);
                }
                list.add(template);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void open(SlideshowTemplate template) {
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(getId(), TemplatePreviewFragment.newInstance(template.id))
                .addToBackStack(null)
                .commit();
    }

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Integer> ids;

        CategoryAdapter(List<Integer> ids) {
            this.ids = ids;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TemplateCategoryBinding binding = TemplateCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            binding.rvTemplate.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TemplateCategoryBinding binding = TemplateCategoryBinding.bind(holder.itemView);
            List<SlideshowTemplate> templates = categories.get(ids.get(position));
            binding.textCategory.setText(getString(R.string.template_category, ids.get(position)));
            binding.rvTemplate.setAdapter(new TemplateAdapter(templates));
        }

        @Override
        public int getItemCount() {
            return ids.size();
        }
    }

    private class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<SlideshowTemplate> templates;

        TemplateAdapter(List<SlideshowTemplate> templates) {
            this.templates = templates;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SlideshowTemplate template = templates.get(position);
            ImageView thumb = holder.itemView.findViewById(R.id.image_thumb);
            Glide.with(holder.itemView).load(template.thumbnailUrl).placeholder(template.thumbnailResId).into(thumb);
            ((TextView) holder.itemView.findViewById(R.id.text_title)).setText(template.title);
            holder.itemView.findViewById(R.id.iconVip).setVisibility(template.locked ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> open(templates.get(holder.getAbsoluteAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            return templates.size();
        }
    }
}
