/*
 * Pages through a product's images in a ViewPager. Each URL is wrapped once in a GlideImageItem
 * that keeps its load and error state. instantiateItem inflates a page, loads its image with Glide
 * and adds it to the container. It returns the page view as the key, which isViewFromObject
 * compares by identity and destroyItem removes. Tapping a page posts ShowProuductImageGalleryEvent
 * with that page's position and the URL list.
 */
package com.calteno.v2.app.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.calteno.app.R;
import com.calteno.app.models.GlideImageItem;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.ui.SquareRelativeLayoutByHeight;
import com.calteno.v3.app.bus.ShowProuductImageGalleryEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailImageViewPageAdapter extends PagerAdapter {

    /**
     * The page count comes from this list, which is filled only in the constructor. URLs added to
     * alImageUrl later change the list sent in tap events but not the count.
     */
    ArrayList<GlideImageItem> imageItems = new ArrayList<>();
    Context context;

    LayoutInflater inflater;
    Drawable errorDrawable;

    ArrayList<String> alImageUrl;

    public ProductDetailImageViewPageAdapter(Context context, ArrayList<String> alImageUrl){

        this.context = context;

        // A null list leaves zero pages, and alImageUrl stays null.
        if (alImageUrl != null){

            this.alImageUrl = alImageUrl;

            for (String imageUrl: alImageUrl){
                imageItems.add(new GlideImageItem(imageUrl));
            }

        }

        // The loading image also serves as the fallback after a failed load.
        errorDrawable = ContextCompat.getDrawable(context, R.drawable.img_loading);
    }

    @Override
    public int getCount() {
        return imageItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_viewpage_square_image, container, false);

        // The lambda captures this page's position; for example, the third page posts position 2.
        view.setOnClickListener(e -> {
            EventBus.getDefault().post(new ShowProuductImageGalleryEvent(position, alImageUrl));
        });

        CaltenoImageView mImageView = (CaltenoImageView) view.findViewById(R.id.item_img);

        // An out-of-range position still gets a page added, just without an image.
        if (position >= 0 && position < imageItems.size()) {
            final GlideImageItem imageItem = imageItems.get(position);

            // An item whose error count is already two or more shows the fallback drawable and
            // starts no load.
            if (imageItem.getErrorCount() >= 2){
                mImageView.setImageDrawable(errorDrawable);
            }else {
                Glide.with(context).load(imageItem.getImage())
                    .placeholder(new ColorDrawable(ContextCompat.getColor(context,R.color.color_placeholder)))
                        .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // Show the fallback image only the first time loading fails
                            if (!imageItem.isLoaded()){
                                // On the first failure the fallback is handed straight to the
                                // target with a 300 ms cross-fade. The item is marked loaded, and
                                // true tells Glide the failure is handled. Later failures return
                                // false and leave the handling to Glide.
                                target.onResourceReady(errorDrawable, new DrawableCrossFadeTransition(300, true));
                                imageItem.setLoaded(true);
                                return true;
                            }


                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            int errorCount = imageItem.getErrorCount();

                            // The image goes to the target with a 300 ms cross-fade. Returning
                            // true stops Glide from setting the resource a second time.
                            target.onResourceReady(resource, new DrawableCrossFadeTransition(300, true));
                            imageItem.setErrorCount(errorCount);
                            return true;
                        }
                    }).into(mImageView);
            }
        }

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the page layout's root to be a SquareRelativeLayoutByHeight; any other
        // root type would throw here.
        container.removeView((SquareRelativeLayoutByHeight) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
