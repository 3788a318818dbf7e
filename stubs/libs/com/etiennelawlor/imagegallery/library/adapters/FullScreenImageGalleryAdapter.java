// Stand-in for the image-gallery library's pager adapter: one full-screen image page per url, filled by the app's loader.
package com.etiennelawlor.imagegallery.library.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class FullScreenImageGalleryAdapter extends PagerAdapter {
    private final List<String> mImages;
    private final FullScreenImageLoader mLoader;

    public FullScreenImageGalleryAdapter(List<String> images, FullScreenImageLoader loader) {
        mImages = images;
        mLoader = loader;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(container.getContext());
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(page);
        if (mLoader != null) {
            mLoader.loadFullScreenImage(image, mImages.get(position),
                    container.getResources().getDisplayMetrics().widthPixels, page);
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface FullScreenImageLoader {
        void loadFullScreenImage(ImageView iv, String imageUrl, int width, LinearLayout bgLinearLayout);
    }
}
