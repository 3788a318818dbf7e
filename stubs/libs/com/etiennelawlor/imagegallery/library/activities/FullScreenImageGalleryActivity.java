// Stand-in for the image-gallery library's screen: pages through the "KEY_IMAGES" urls from "KEY_POSITION" on, through the static loader.
package com.etiennelawlor.imagegallery.library.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;

import java.util.ArrayList;
import java.util.List;

public class FullScreenImageGalleryActivity extends Activity {
    public static final String KEY_IMAGES = "KEY_IMAGES";
    public static final String KEY_POSITION = "KEY_POSITION";

    private static FullScreenImageGalleryAdapter.FullScreenImageLoader sLoader;

    public static void setFullScreenImageLoader(FullScreenImageGalleryAdapter.FullScreenImageLoader loader) {
        sLoader = loader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> images = getIntent().getStringArrayListExtra(KEY_IMAGES);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new FullScreenImageGalleryAdapter(images != null ? images : new ArrayList<>(), sLoader));
        pager.setCurrentItem(getIntent().getIntExtra(KEY_POSITION, 0));
        setContentView(pager);
    }
}
