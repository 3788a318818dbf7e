/*
 * Shows the first magazine of a collection as a content row: image, category, title and a
 * reformatted creation date, with a click that hands that magazine to a callback. Bind does
 * nothing unless the collection has at least one magazine whose home image is non-empty. Only then
 * is the magazine remembered for clicks, and the image height set from the screen width and the
 * collection's image ratio.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.ScreenUtils;
import com.calteno.model.app.BannerCollection;
import com.calteno.model.app.BannerCollectionMagazine;
import com.calteno.v3.app.base.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MagazineContentViewHolder extends BaseViewHolder<BannerCollection> {
    @BindView(R.id.banner_img)
    DynamicHeightImageView banner_img;
     @BindView(R.id.category_name)
     FWTextView category_name;
    @BindView(2131297734)
    FWTextView title;

    @BindView(R.id.tvDate)
    FWTextView tvDate;

    /**
     * Callback typed by the cover holder's interface; when it is null, clicks are ignored.
     */
    MagazineCoverViewHolder.OnClickMagazine onClickMagazine;
    /**
     * Set only when a magazine with a home image is bound; a click before that passes null to the
     * callback, and a later bind that fails the checks leaves the earlier magazine here.
     */
    private BannerCollectionMagazine mMagazine;

    public MagazineContentViewHolder(View v, MagazineCoverViewHolder.OnClickMagazine onClickMagazine) {
        super(v);
        this.onClickMagazine = onClickMagazine;
    }


    @Override
    public void bind(BannerCollection bannerCollection, int pos) {

        if (bannerCollection.magazines != null && bannerCollection.magazines.size() > 0) {
            if (!TextUtils.isEmpty(bannerCollection.magazines.get(0).homeImage)) {
                mMagazine = bannerCollection.magazines.get(0);
                banner_img.setImageUrl(mMagazine.homeImage);
                RequestBuilder requestBuilder =
                        Glide.with(context).load(mMagazine.homeImage).placeholder(R.drawable.img_loading);
                requestBuilder.into(banner_img);
                int width = (int) ScreenUtils.getScreenWidth(itemView.getContext());
                double imageRatio = bannerCollection.imageRatio;
                // Height is (2 - imageRatio) times the screen width, plus convertDpToPixel of 0
                // dp: a 1080 px screen with ratio 0.5 gives 1.5 * 1080 = 1620 px before that
                // addition.
                int height = (int) ((int) ((1 - imageRatio + 1) * width) + ScreenUtils.convertDpToPixel(0, itemView.getContext()));
                banner_img.getLayoutParams().height = height;
                category_name.setText(mMagazine.categoryName);
                title.setText(mMagazine.title);
                // createdAt is parsed as year-month-day and shown as day, short month name and
                // year, with the month name from the default locale. A value that fails to parse
                // only prints the exception and leaves the previous date text in place.
                try {
                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat fDateParse = new SimpleDateFormat("yyyy-MM-dd");
                    Date mDate = fDateParse.parse(mMagazine.createdAt);

                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat fDate = new SimpleDateFormat("dd MMM yyyy");
                    tvDate.setText(fDate.format(mDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick(R.id.banner_img)
    public void onClick() {
        // Exceptions from the callback are caught and printed, so a failing handler does not
        // propagate out of the click.
        if (onClickMagazine != null) {
            try {
                onClickMagazine.onItemClick(mMagazine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
