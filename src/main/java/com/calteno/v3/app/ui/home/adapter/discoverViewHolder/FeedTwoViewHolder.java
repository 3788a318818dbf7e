/*
 * Binds a feed cell with a post's main image and up to two product thumbnails, on top of the like,
 * comment and share views the parent handles. bind loads item.img into mainimg, then clears both
 * thumbnails and fills each slot only when the product list is long enough, wiring taps to the
 * stored callbacks. Each image listener reads an isLoaded flag on the model, so an image fades in
 * over 300 ms only the first time it loads and appears without that fade on later binds, such as
 * when a recycled cell shows the same model again.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.v3.app.model.CaltenoShopItem;
import com.calteno.v3.app.model.HomeLookPostModel;

import io.reactivex.functions.Consumer;

import javax.annotation.Nullable;

public class FeedTwoViewHolder extends LikeCommentShareViewHolder {
    @BindView(R.id.d_two)
    @Nullable
    View container;


    @BindView(R.id.mainimg)
    public CaltenoImageView mainimg;

    @BindView(R.id.img_1)
    public CaltenoImageView img1;

    @BindView(R.id.img_2)
    public CaltenoImageView img2;

    /**
     * Either callback may be null, and the matching click listener is then not installed.
     */
    Consumer<HomeLookPostModel> onMainImgClick;
    Consumer<CaltenoShopItem> onProductClick;

    /**
     * Takes the two image callbacks on top of the ones passed to the parent; FeedThreeViewHolder
     * reuses onProductClick from here.
     */
    public FeedTwoViewHolder(View itemView, boolean userInfoContainerClickable, Consumer<HomeLookPostModel> onPostClick, Consumer<String> onHashTagClickConsumer, Consumer<HomeLookPostModel> onLikeClick, Consumer<HomeLookPostModel> onShareClick, Consumer<String> onCommentClick, Consumer<String> onUserClick, Consumer<HomeLookPostModel> onMainImgClick, Consumer<CaltenoShopItem> onProductClick) {
        super(itemView, userInfoContainerClickable, onPostClick, onHashTagClickConsumer, onLikeClick, onShareClick, onCommentClick, onUserClick);
        this.onMainImgClick = onMainImgClick;
        this.onProductClick = onProductClick;
    }

    @Override
    public void bind(HomeLookPostModel item, int onadapterpostion) {
        super.bind(item, onadapterpostion);

        // mainimg is reloaded on every bind; only the fade depends on item.isLoaded.
        Glide.with(itemView.getContext()).load(item.img).placeholder(new ColorDrawable(ContextCompat.getColor(itemView.getContext(), R.color.color_placeholder))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // False keeps Glide's default failure handling; isLoaded stays false, so a later
                // success still fades in.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // First success: the listener applies the 300 ms cross-fade itself, sets isLoaded
                // and returns true so Glide does not set the drawable a second time. Once the flag
                // is set, false lets Glide set it directly, with no transition because this
                // request sets none.
                if (!item.isLoaded) {
                    target.onResourceReady(resource, new DrawableCrossFadeTransition(300, true));
                    item.isLoaded = true;
                    return true;
                } else {
                    return false;
                }

            }
        }).into(mainimg);
        if (onMainImgClick != null) {
            mainimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // accept declares a checked Exception, hence the catch; errors are printed,
                    // not rethrown.
                    try {
                        onMainImgClick.accept(item);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        // Both product thumbnails are cleared first, so a null product list, or one product,
        // leaves no image or click from an earlier post.
        Glide.with(itemView.getContext()).clear(img1);
        Glide.with(itemView.getContext()).clear(img2);
        img1.setOnClickListener(null);
        img2.setOnClickListener(null);
        // A null list ends bind here with both slots already empty; an empty list fails both size
        // checks and gives the same result.
        if (item.products == null) return;
        // Example: two products fill img1 from index 0 and img2 from index 1, while one product
        // fills only img1 and leaves img2 as cleared above.
        if (item.products.size() >= 1) {
            Glide.with(itemView.getContext()).load(item.products.get(0).getImage()).placeholder(new ColorDrawable(ContextCompat.getColor(itemView.getContext(), R.color.color_placeholder))).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Each product has its own isLoaded flag, so the fade-once choice is tracked
                    // per thumbnail, not per post.
                    if (!item.products.get(0).isLoaded) {
                        target.onResourceReady(resource, new DrawableCrossFadeTransition(300, true));
                        item.products.get(0).isLoaded = true;
                        return true;
                    } else {
                        return false;
                    }

                }
            }).into(img1);
            if (onProductClick != null) {
                // The listener captures item and reads index 0 when tapped, passing that product
                // to the callback.
                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            onProductClick.accept(item.products.get(0));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        if (item.products.size() >= 2) {
            Glide.with(itemView.getContext()).load(item.products.get(1).getImage()).placeholder(new ColorDrawable(ContextCompat.getColor(itemView.getContext(), R.color.color_placeholder))).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (!item.products.get(1).isLoaded) {
                        target.onResourceReady(resource, new DrawableCrossFadeTransition(300, true));
                        item.products.get(1).isLoaded = true;
                        return true;
                    } else {
                        return false;
                    }
                }
            }).into(img2);
            if (onProductClick != null) {
                img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            onProductClick.accept(item.products.get(1));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
