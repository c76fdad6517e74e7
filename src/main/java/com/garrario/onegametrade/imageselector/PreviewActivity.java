/*
 * openActivity packs a serializable list and a start index into the Intent, and onCreate reads
 * them back. The list goes to a ViewPager2 adapter, which builds each page as a plain ImageView in
 * code and loads it through GlideUtils.
 */
package com.garrario.onegametrade.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images full screen, one page each, starting at the tapped one; the user swipes between
 * them.
 */
public class PreviewActivity extends AppCompatActivity {

    /**
     * The two flags are part of the callers' signature (both pass true); this screen only views.
     */
    public static void openActivity(Activity activity, ArrayList<Image> images, boolean flag, int position, boolean flag2) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        // ArrayList is Serializable, so this overload stores it and onCreate casts it back.
        intent.putExtra("images", images);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        List<Image> images = (List<Image>) getIntent().getSerializableExtra("images");
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        // A missing extra yields null; an empty list keeps getItemCount from failing, so the pager
        // simply shows no pages.
        viewPager.setAdapter(new ImageAdapter(images == null ? new ArrayList<>() : images));
        // false jumps straight to the page without a scroll animation; ViewPager2 clamps an index
        // outside the list to the nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    /** One page per image: the full-size picture when there is one, else the thumbnail. */
    private static class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Image> images;

        ImageAdapter(List<Image> images) {
            this.images = images;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // ViewPager2 requires every page to fill it and throws otherwise, hence MATCH_PARENT
            // in both directions.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView.
            return new RecyclerView.ViewHolder(imageView) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Image image = images.get(position);
            // With high_path empty and path set, the thumbnail is loaded instead; null or empty
            // both count as missing.
            String path = TextUtils.isEmpty(image.getHigh_path()) ? image.getPath() : image.getHigh_path();
            GlideUtils.loadImg(path, (ImageView) holder.itemView, R.drawable.ic_place_holder);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
