/*
 * Shows a horizontally scrolling strip of category chips built from two category item types. Both
 * show methods create one LinearLayout container on first use, clear it, add chips for the given
 * items and hide the view during the rebuild. Tapping a V3 chip with children rebuilds the strip
 * as an optional Men or Women head, the tapped item as a head, then its children; a leaf chip just
 * turns bold. Tapped items go to the onCaltenoCategoryItem consumer, and a chip whose
 * custom_type_id matches the selected filter model is drawn bold.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.models.CaltenoFilterModel;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v3.app.model.CaltenoShopCategoryItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ShopFilterHorizontalScrollView extends HorizontalScrollView {
    private String pPlatformId = "";
    private String pPlatformType = "";
    /**
     * The full list that the API-model Men/Women head and the All chip go back to when tapped.
     */
    private APIModel.CaltenoCaltenoCategoryFilterList mCurrentCaltenoCategoryListBig;
    private LinearLayout mCalteno_category_filter_container;

    /**
     * Pixel sizes read in checkLinearLayoutExist; they stay zero until that method runs, and each
     * show method calls it before building chips.
     */
    private int padding_default_4;
    private int padding_default_8;
    private int padding_default_12;
    private int padding_default_16;
    /**
     * Head items put in front of a drill-down strip: mWomenItem when the tapped item's
     * custom_type_id starts with w, otherwise mMenItem; a null one is skipped.
     */
    APIModel.CaltenoShopCategoryItem mMenItem;
    APIModel.CaltenoShopCategoryItem mWomenItem;

    public CaltenoFilterModel _selectedSearchCaltenoFilterModel;
    /**
     * Receives items tapped through catCatListenerV3 or a V3 Men/Women head; while it is null
     * those taps do nothing at all.
     */
    Consumer<CaltenoShopCategoryItem> onCaltenoCategoryItem;
    /**
     * One LayoutParams shared by every chip: wrap content with only a right margin of default_8,
     * so chips sit in a row with gaps between them.
     */
    private LinearLayout.LayoutParams layoutParams;

    public ShopFilterHorizontalScrollView(final Context context) {
        super(context);
    }

    public ShopFilterHorizontalScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopFilterHorizontalScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the container up front only inside the layout editor; at run time the show methods
     * create it on first use.
     */
    private void init() {
        if (isInEditMode()) {
            checkLinearLayoutExist();
        }
    }

    /**
     * Builds the black, bold, white-text head chip for an API-model item; a null item yields null
     * instead of a view.
     */
    private FWTextView createCategoryWomenMenHeadFilterTextView(APIModel.CaltenoShopCategoryItem caltenoShopCategoryItem) {
        FWTextView categoryBind = null;
        if (caltenoShopCategoryItem == null) {
            return categoryBind;
        }
        categoryBind = (FWTextView) LayoutInflater.from(getContext()).inflate(R.layout.view_shopfilter_category_item, null, false);
        categoryBind.setText(caltenoShopCategoryItem.txt);
        CustomFontHelper.setCustomFonts(categoryBind, "Roboto-Bold.ttf");
        categoryBind.setBackgroundResource(R.drawable.bg_topfilter_black);
        categoryBind.setPadding(padding_default_12, padding_default_4, padding_default_16, padding_default_4);
        categoryBind.setTextColorRes(R.color.white);
        // Clicking the Men/Women head rebuilds the strip from mCurrentCaltenoCategoryListBig, so
        // that field must be set before the click or this throws.
        categoryBind.setOnClickListener(view -> showSubCategoryList(mCurrentCaltenoCategoryListBig.list, false));
        return categoryBind;
    }

    /**
     * The same black head chip for the V3 item type, but a tap hands the item to the consumer
     * instead of rebuilding the strip.
     */
    private FWTextView createCategoryWomenMenHeadFilterTextView(CaltenoShopCategoryItem caltenoShopCategoryItem) {
        FWTextView categoryBind = null;
        if (caltenoShopCategoryItem == null) {
            return categoryBind;
        }
        categoryBind = (FWTextView) LayoutInflater.from(getContext()).inflate(R.layout.view_shopfilter_category_item, null, false);
        categoryBind.setText(caltenoShopCategoryItem.txt);
        CustomFontHelper.setCustomFonts(categoryBind, "Roboto-Bold.ttf");
        categoryBind.setBackgroundResource(R.drawable.bg_topfilter_black);
        categoryBind.setPadding(padding_default_12, padding_default_4, padding_default_16, padding_default_4);
        categoryBind.setTextColorRes(R.color.white);
        // The item is captured by the lambda, and the callback runs only when onCaltenoCategoryItem
        // is set; exceptions from the consumer are printed, not rethrown.
        categoryBind.setOnClickListener(view -> {
            if (onCaltenoCategoryItem != null) {
                try {
                    onCaltenoCategoryItem.accept(caltenoShopCategoryItem);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return categoryBind;
    }

    /**
     * create TextView for heading at top.
     */
    private FWTextView createCategoryHeadFilterTextView(CaltenoShopCategoryItem caltenoShopCategoryItem2) {
        FWTextView categoryBind = (FWTextView) LayoutInflater.from(getContext()).inflate(R.layout.view_shopfilter_category_item, null, false);
        categoryBind.setText(caltenoShopCategoryItem2.txt);
        categoryBind.setBackgroundResource(R.drawable.bg_topfilter_blackgray);
        categoryBind.setPadding(padding_default_12, padding_default_4, padding_default_16, padding_default_4);
        categoryBind.setTextColorRes(R.color.white);
        CustomFontHelper.setCustomFonts(categoryBind, "Roboto-Bold.ttf");
        // Uses the V3 listener, so tapping the selected head again re-runs the drill-down for the
        // same item and sends it to the consumer again.
        categoryBind.setOnClickListener(new catCatListenerV3(caltenoShopCategoryItem2));
        return categoryBind;

    }

    /**
     * create a ui filter bind for the CaltenoCategory
     */
    private FWTextView createCategoryFilterTextView(APIModel.CaltenoShopCategoryItem category, boolean isUnderClick) {
        // Items whose txt is Men or Women in any letter case become head chips, and txt must not
        // be null. Other items become gray tappable chips when isUnderClick is true, otherwise
        // black bold chips with no click handler.
        if (category.txt.equalsIgnoreCase("Men") || category.txt.equalsIgnoreCase("Women")) {
            return createCategoryWomenMenHeadFilterTextView(category);
        } else {
            FWTextView categoryBind = (FWTextView) LayoutInflater.from(getContext()).inflate(R.layout.view_shopfilter_category_item, null, false);
            categoryBind.setText(category.txt);
            if (isUnderClick) {
                categoryBind.setOnClickListener(new catCatListener(category));
                categoryBind.setBackgroundResource(R.drawable.bg_topfilter_gray);
                categoryBind.setPadding(padding_default_16, padding_default_4, padding_default_16, padding_default_4);
            } else {
                categoryBind.setBackgroundResource(R.drawable.bg_topheadfilter_blackgray);
                categoryBind.setTextColorRes(R.color.white);
                CustomFontHelper.setCustomFonts(categoryBind, "Roboto-Bold.ttf");
                categoryBind.setPadding(padding_default_12, padding_default_4, padding_default_16, padding_default_4);
            }
            // Needs a non-null _selectedSearchCaltenoFilterModel and custom_type_id; the chip
            // matching the selected category is drawn in bold.
            if (category.custom_type_id.equalsIgnoreCase(_selectedSearchCaltenoFilterModel.getCaltenoCategory())) {
                CustomFontHelper.setCustomFonts(categoryBind, "Roboto-Bold.ttf");
            }
            return categoryBind;
        }
    }

    /**
     * create a ui filter bind for the CaltenoCategory
     */
    private FWTextView createCategoryFilterTextView(CaltenoShopCategoryItem category, boolean isUnderClick) {
        // V3 twin of the method above; tappable chips here use catCatListenerV3, so a tap can
        // drill down and notify the consumer.
        if (category.txt.equalsIgnoreCase("Men") || category.txt.equalsIgnoreCase("Women")) {
            return createCategoryWomenMenHeadFilterTextView(category);
        } else {
            FWTextView categoryBind = (FWTextView) LayoutInflater.from(getContext()).inflate(R.layout.view_shopfilter_category_item, null, false);
            categoryBind.setText(category.txt);
            if (isUnderClick) {
                categoryBind.setOnClickListener(new catCatListenerV3(category));
                categoryBind.setBackgroundResource(R.drawable.bg_topfilter_gray);
                categoryBind.setPadding(padding_default_16, padding_default_4, padding_default_16, padding_default_4);
            } else {
                categoryBind.setBackgroundResource(R.drawable.bg_topheadfilter_blackgray);
                categoryBind.setTextColorRes(R.color.white);
                CustomFontHelper.setCustomFonts(categoryBind, "Roboto-Bold.ttf");
                categoryBind.setPadding(padding_default_12, padding_default_4, padding_default_16, padding_default_4);
            }
            // Needs a non-null _selectedSearchCaltenoFilterModel and custom_type_id; the chip
            // matching the selected category is drawn in bold.
            if (category.custom_type_id.equalsIgnoreCase(_selectedSearchCaltenoFilterModel.getCaltenoCategory())) {
                CustomFontHelper.setCustomFonts(categoryBind, "Roboto-Bold.ttf");
            }
            return categoryBind;
        }
    }

    /**
     * Chip labelled with the ALL string; a tap rebuilds the strip from the full stored list with
     * no All chip in front.
     */
    private FWTextView createAll() {
        final FWTextView categoryBind = (FWTextView) LayoutInflater.from(getContext()).inflate(R.layout.view_shopfilter_category_item, null, false);
        categoryBind.setText(R.string.ALL);
        categoryBind.setOnClickListener(view -> showSubCategoryList(mCurrentCaltenoCategoryListBig.list, false));
        return categoryBind;
    }

    /**
     * Rebuilds the strip for a drill-down: an optional gender head, the tapped item as a
     * gray-black head, then each child as a tappable chip. Only the first character of
     * custom_type_id is checked, so w12 picks the women head while m12 or x12 picks the men head;
     * a null or empty id adds no gender head.
     */
    private void showSubCategoryList2(CaltenoShopCategoryItem caltenoShopCategoryItem, ArrayList<CaltenoShopCategoryItem> subItems) {
        // The view stays hidden while chips are removed and added and is shown again at the end.
        setVisibility(View.GONE);
        checkLinearLayoutExist();
        mCalteno_category_filter_container.removeAllViews();
        if (!StringUtils.isNullOrEmpty(caltenoShopCategoryItem.custom_type_id)) {
            if (caltenoShopCategoryItem.custom_type_id.substring(0, 1).equalsIgnoreCase("w")) {
                //women
                if (mWomenItem != null) {
                    mCalteno_category_filter_container.addView(createCategoryWomenMenHeadFilterTextView(mWomenItem), layoutParams);
                }
            } else {
                if (mMenItem != null) {
                    mCalteno_category_filter_container.addView(createCategoryWomenMenHeadFilterTextView(mMenItem), layoutParams);
                }
            }
        }

        //Selected category head
        mCalteno_category_filter_container.addView(createCategoryHeadFilterTextView(caltenoShopCategoryItem), layoutParams);
        //List child
        for (CaltenoShopCategoryItem child : subItems) {
            mCalteno_category_filter_container.addView(createCategoryFilterTextView(child, true),
                    layoutParams);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Fills the strip with one tappable chip per API item, with the All chip first when isExtend
     * is true. The list must not be null; an empty list leaves only the All chip or nothing.
     */
    private void showSubCategoryList(ArrayList<APIModel.CaltenoShopCategoryItem> caltenoCategoryList, boolean isExtend) {
        // remove all
        setVisibility(View.GONE);
        checkLinearLayoutExist();
        mCalteno_category_filter_container.removeAllViews();
        if (isExtend) {
            mCalteno_category_filter_container.addView(createAll(), layoutParams);
        }
        // re-create all
        for (final APIModel.CaltenoShopCategoryItem category : caltenoCategoryList) {
            // true is sub category
            mCalteno_category_filter_container.addView(createCategoryFilterTextView(category, true),
                    layoutParams);
        }
        setVisibility(View.VISIBLE);
    }


    /**
     * Creates the single container child once; later calls do nothing because the field is no
     * longer null. It also turns off both scroll bars, reads the padding sizes and builds the
     * shared chip LayoutParams, so every chip builder depends on it having run.
     */
    private void checkLinearLayoutExist() {
        if (mCalteno_category_filter_container == null) {
            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);
            mCalteno_category_filter_container = new LinearLayout(getContext());
            padding_default_4 = getResources().getDimensionPixelSize(R.dimen.default_4);
            padding_default_8 = getResources().getDimensionPixelSize(R.dimen.default_8);
            padding_default_12 = getResources().getDimensionPixelSize(R.dimen.default_12);
            padding_default_16 = getResources().getDimensionPixelSize(R.dimen.default_16);
            mCalteno_category_filter_container.setPadding(padding_default_8, padding_default_8,
                    padding_default_8, padding_default_8);
            // FrameLayout params because HorizontalScrollView lays out its child as a FrameLayout;
            // wrap content lets the row grow wider than the view so it can scroll.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mCalteno_category_filter_container.setLayoutParams(p);
            addView(mCalteno_category_filter_container);
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final int marginRight = getResources().getDimensionPixelSize(R.dimen.default_8);
            layoutParams.setMargins(0, 0, marginRight, 0);


        }
    }

    private class catCatListener implements View.OnClickListener {
        private APIModel.CaltenoShopCategoryItem _item;

        public catCatListener(APIModel.CaltenoShopCategoryItem caltenoShopCategoryItem) {
            _item = caltenoShopCategoryItem;
        }

        @Override
        public void onClick(final View view) {
        }
    }

    /**
     * Click handler for V3 chips; it does nothing unless onCaltenoCategoryItem is set.
     */
    private class catCatListenerV3 implements View.OnClickListener {
        private CaltenoShopCategoryItem _item;

        public catCatListenerV3(CaltenoShopCategoryItem item) {
            _item = item;
        }

        @Override
        public void onClick(final View view) {
            if (null != onCaltenoCategoryItem) {
                // The event value is custom_type_id, a dash, then name: an id of 12 and a name of
                // Shoes give 12 - Shoes.
                AnalyticsHelper.trackEvent(
                        "Top Bar Categories",
                        new AnalyticsHelper.EventMapBuilder().add("CAT",
                                _item.custom_type_id + " - " + _item.name));
                // child must not be null. With children the strip is rebuilt around this item; a
                // leaf only turns the tapped chip bold. Either way the item then goes to the
                // consumer, whose exceptions are printed and swallowed.
                if (_item.child.size() > 0) {
                    showSubCategoryList2(_item, _item.child);
                    setVisibility(View.VISIBLE);
                } else {

                    CustomFontHelper.setCustomFonts((FWTextView) view, "Roboto-Bold.ttf");
                }
                try {
                    onCaltenoCategoryItem.accept(_item);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
