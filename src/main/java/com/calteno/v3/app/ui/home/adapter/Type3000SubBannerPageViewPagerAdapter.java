/*
 * Supplies ViewPager pages for a list of festival promotions, inflating one card per position in
 * instantiateItem and removing it in destroyItem. Each card shows the promotion's image, title,
 * HTML description, period and promo code, and uses the promotion's theme color when one is given.
 * Tapping the image, or the code area when there is no code, goes straight to the listener set
 * through setOnItemClickListener. Tapping a code first copies it through the clipboard manager and
 * shows a copy overlay, and reports the tap only after the countdown and the fade-out finish.
 * Every click path calls the listener, so it must be set before any card is tapped.
 */
package com.calteno.v3.app.ui.home.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.model.app.FestivalPromotion;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;
import com.calteno.v3.app.utils.MyClipboardManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Type3000SubBannerPageViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The list reference is stored as passed in. getCount treats null as empty, while
     * instantiateItem and getItem index into it directly.
     */
    private ArrayList<FestivalPromotion> mFestivalPromotions;
    private double mImageRatio = 1;
    private MyClipboardManager mMyClipboardManager;
    private BaseRecycleViewAdapter.OnItemClickListener mOnItemClickListener;

    public Type3000SubBannerPageViewPagerAdapter(Context context, ArrayList<FestivalPromotion> festivalPromotions, double ratio, MyClipboardManager myClipboardManager) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mFestivalPromotions = festivalPromotions;
        mImageRatio = ratio;
        mMyClipboardManager = myClipboardManager;
    }

    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        final FestivalPromotion festivalPromotion = mFestivalPromotions.get(position);
        RelativeLayout relativeLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.v3_home_item_type_3000_item, container, false );

        View headerView= relativeLayout.findViewById(R.id.headerView);

        DynamicHeightImageView imageView = (DynamicHeightImageView) relativeLayout.findViewById(R.id.imageView);
        RelativeLayout promoCodeView = (RelativeLayout) relativeLayout.findViewById(R.id.promoCodeView);

        TextView titleTextView = (TextView) relativeLayout.findViewById(R.id.titleTextView);
        TextView descriptionTextView = (TextView) relativeLayout.findViewById(R.id.descriptionTextView);
        TextView periodTextView = (TextView) relativeLayout.findViewById(R.id.periodTextView);
        TextView promoCodeTextView = (TextView) relativeLayout.findViewById(R.id.promoCodeTextView);

        RelativeLayout copyView = (RelativeLayout) relativeLayout.findViewById(R.id.copyView);
        View footerView= relativeLayout.findViewById(R.id.footerView);

        // Passes the reciprocal of the ratio, so a ratio of 2 gives a height ratio of 0.5 and the
        // default 1 gives 1.
        imageView.setHeightRatio(1 / mImageRatio);
        imageView.setImageUrl(festivalPromotion.image);

        titleTextView.setText(festivalPromotion.title);
        // Renders the description's markup as styled text instead of showing the raw tags.
        descriptionTextView.setText(Html.fromHtml( festivalPromotion.description));

        periodTextView.setText(festivalPromotion.period);

        // A null or empty themeColor leaves the layout's own backgrounds. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, so a non-empty but malformed
        // value fails this page's creation.
        if(!TextUtils.isEmpty(festivalPromotion.themeColor)) {
            promoCodeView.setBackgroundColor(Color.parseColor(festivalPromotion.themeColor));
            headerView.setBackgroundColor(Color.parseColor(festivalPromotion.themeColor));
            footerView.setBackgroundColor(Color.parseColor(festivalPromotion.themeColor));
        }

        // A null or empty code shows the not-required label, and tapping the area then behaves the
        // same as tapping the image.
        if(TextUtils.isEmpty(festivalPromotion.code)) {
            promoCodeTextView.setText(mContext.getString(R.string.PRODUCT__NOT_REQUIRED));

            promoCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });

        } else {

            promoCodeTextView.setText(festivalPromotion.code);

            promoCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // Each tap starts a fresh 300-tick countdown. doOnSubscribe copies the code
                    // and shows the overlay at full opacity before the first tick, so the overlay
                    // appears at once.
                    Type3000SubBannerPageViewPagerAdapter.countdown(300).doOnSubscribe(disposable ->{
                        mMyClipboardManager.copyToClipboard(festivalPromotion.code);
                        copyView.setAlpha(1);
                        copyView.setVisibility(View.VISIBLE);
                    }).subscribe( new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer value) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // Once the ticks end, after about 300 ms, the overlay fades to
                            // transparent over 300 ms. The end listener hides it and only then
                            // forwards the tap, so a code tap reaches the listener roughly 600 ms
                            // after the touch.
                            copyView.animate()
                                    .alpha(0)
                                    .setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            copyView.setVisibility(View.GONE);
                                            mOnItemClickListener.onItemClick(v, position);
                                        }
                                    });
                            copyView.setAlpha(1);
                        }
                    });
                }
            });
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        // The page view is added to the container here. The returned view is the key that
        // isViewFromObject compares and that destroyItem removes.
        container.addView(relativeLayout);
        return relativeLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mFestivalPromotions == null ? 0 : mFestivalPromotions.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key is the page view itself, so a page matches only its own view.
        return view.equals(o);
    }

    public FestivalPromotion getItem(int position) {
        return mFestivalPromotions.get(position);
    }

    public void setOnItemClickListener(BaseRecycleViewAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Emits time, time-1, ... 0 on the main thread, one value per millisecond, then completes.
     * interval counts 0, 1, 2, ... and map subtracts each count from the start value. For time
     * 300, take(301) yields 300 down to 0 over about 300 ms. A negative time is clamped to 0,
     * which gives a single 0 and then completion.
     */
    public static Observable<Integer> countdown(int time) {
        if (time < 0) time = 0;

        final int countTime = time;
        return Observable.interval(0, 1, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(time + 1);
    }
}
