/*
 * Extends the two-product feed cell with a third product thumbnail. bind first lets the parent
 * fill the main image, the first two product slots and the shared like, comment and share views.
 * It then loads the third product's image into img3 and sends taps to the product callback the
 * parent stores. The fade-in-once rule matches the parent's: each product's isLoaded flag on the
 * model decides whether its image fades in or simply appears.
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.v3.app.model.CaltenoShopItem;
import com.calteno.v3.app.model.HomeLookPostModel;

import io.reactivex.functions.Consumer;

import javax.annotation.Nullable;

public class FeedThreeViewHolder extends FeedTwoViewHolder {


    @BindView(R.id.d_three)
    @Nullable
    View container;

    @BindView(R.id.img_3)
    CaltenoImageView img3;


    /**
     * Keeps no state of its own; every callback, including the product consumer img3 uses, is
     * stored by the parent constructor.
     */
    public FeedThreeViewHolder(View itemView, boolean userInfoContainerClickable, Consumer<HomeLookPostModel> onPostClick, Consumer<String> onHashTagClickConsumer, Consumer<HomeLookPostModel> onLikeClick, Consumer<HomeLookPostModel> onShareClick, Consumer<String> onCommentClick, Consumer<String> onUserClick, Consumer<HomeLookPostModel> onMainImgClick, Consumer<CaltenoShopItem> onProductClick) {
        super(itemView, userInfoContainerClickable, onPostClick, onHashTagClickConsumer, onLikeClick, onShareClick, onCommentClick, onUserClick, onMainImgClick, onProductClick);


    }

    @Override
    public void bind(HomeLookPostModel item, int onadapterpostion) {
        // Runs first so the parent has set the shared views and cleared img1 and img2 before the
        // third slot is handled.
        super.bind(item, onadapterpostion);
        // Fewer than three products clears img3 and its click handler, so a recycled cell does not
        // show a previous post's image.
        if (item.products != null && item.products.size() >= 3) {
            Glide.with(itemView.getContext()).load(item.products.get(2).getImage()).placeholder(new ColorDrawable(ContextCompat.getColor(itemView.getContext(), R.color.color_placeholder))).transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // On the first successful load for this product, the listener applies
                            // a 300 ms cross-fade itself, marks the product loaded and returns
                            // true so Glide does not set the drawable again. Later binds of the
                            // same model return false, and Glide sets it using this request's
                            // withCrossFade option.
                            if (!item.products.get(2).isLoaded) {
                                target.onResourceReady(resource, new DrawableCrossFadeTransition(300, true));
                                item.products.get(2).isLoaded = true;
                                return true;
                            } else {
                                return false;
                            }
                        }


                    }).into(img3);

            if (onProductClick != null) {
                img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Consumer.accept declares a checked Exception, so a failing callback is
                        // caught and printed instead of escaping the click handler.
                        try {
                            onProductClick.accept(item.products.get(2));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // Clearing cancels any load still aimed at img3 from an earlier bind, so it cannot
            // arrive after this post is shown.
            Glide.with(itemView.getContext()).clear(img3);
            img3.setOnClickListener(null);
        }


    }
}
