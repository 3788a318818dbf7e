/*
 * Draws one colour swatch per product colour and reports taps through the default EventBus. Each
 * item's hex code comes from its model colour, or else from its product colour. AppUtils decides
 * whether the colour is light. Light colours use a pair of selected and deselected layouts; other
 * colours use a ring with an inner fill. The adapter only reads item.selected and never changes
 * it. A tap posts UpdateProductDetailColorEvent with the item, and whatever handles that event
 * decides the new selection.
 */
package com.calteno.v2.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calteno.app.R;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.v2.app.bus.UpdateProductDetailColorEvent;
import com.calteno.v2.app.model.ProductDetailColor;
import com.calteno.v3.app.utils.AppUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailColorAdapter extends ArrayAdapter<ProductDetailColor>{

    public ProductDetailColorAdapter(Context context, ArrayList<ProductDetailColor> alColor) {
        super(context, alColor);
    }

    @Override
    public View getView(int position, View view, ViewGroup parentView) {

        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mmContext).inflate(R.layout.item_detail_product_color, parentView, false);
            viewHolder = new ViewHolder();

            viewHolder.relativeLayout = view.findViewById(R.id.relativeLayout);
            viewHolder.normalRelativeLayout = view.findViewById(R.id.normalRelativeLayout);
            viewHolder.normalInnerRelativeLayout = view.findViewById(R.id.normalInnerRelativeLayout);
            // The backgrounds are cast to GradientDrawable and cached once per inflated view, so
            // these layouts need shape backgrounds; any other drawable type would fail the cast.
            // Later binds only recolour them.
            viewHolder.normalRelativeLayoutBackground = (GradientDrawable)viewHolder.normalRelativeLayout.getBackground();
            viewHolder.normalInnerRelativeLayoutBackground = (GradientDrawable)viewHolder.normalInnerRelativeLayout.getBackground();

            viewHolder.deselectedLightColorRelativeLayout = view.findViewById(R.id.deselectedLightColorRelativeLayout);
            viewHolder.selectedLightColorRelativeLayout = view.findViewById(R.id.selectedLightColorRelativeLayout);

            viewHolder.deselectedLightColorInnerBackground = (GradientDrawable)view.findViewById(R.id.deselectedLightColorInnerBackgroundLayout).getBackground();
            viewHolder.selectedLightColorInnerBackground = (GradientDrawable)view.findViewById(R.id.selectedLightColorInnerBackgroundLayout).getBackground();
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder)view.getTag();
        }

        final ProductDetailColor item = getItem(position);



        // For a null item the recycled view is left exactly as it was, including its click
        // listener.
        if (item != null) {
            boolean selected = item.selected;


            // The model colour wins over the product colour. If neither exists, code stays empty.
            String code = "";
            if(item.model != null && item.model.color != null){
                code = item.model.color.hex_value;
            }else if(item.product != null && item.product.color != null){
                code = item.product.color.hexValue;
            }

            boolean isLightColor = AppUtils.isLightColor(code);

            // Black is used when there is no hex code. Otherwise AppUtils converts the hex value
            // into the string that Color.parseColor reads.
            String colorCode = "#000000";
            if(code.length() > 0){
                colorCode = AppUtils.getColorCodeFromHexValue(code);
            }

            // For light colours the normal ring is hidden and exactly one of the two light layouts
            // is shown. For example, selected=true shows the selected layout and hides the
            // deselected one. Both inner fills get the colour, so toggling only changes
            // visibility.
            if(isLightColor){
                viewHolder.normalRelativeLayout.setVisibility(View.GONE);
                viewHolder.selectedLightColorRelativeLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
                viewHolder.deselectedLightColorRelativeLayout.setVisibility(selected ? View.GONE : View.VISIBLE);

                viewHolder.selectedLightColorInnerBackground.setColor(Color.parseColor(colorCode));
                viewHolder.deselectedLightColorInnerBackground.setColor(Color.parseColor(colorCode));
            }else{
                viewHolder.normalRelativeLayout.setVisibility(View.VISIBLE);

                // In the other branch, a selected swatch fills the outer ring with its own colour
                // and a deselected one gets a white ring; the inner fill always carries the
                // colour.
                viewHolder.normalRelativeLayoutBackground.setColor(selected ? Color.parseColor(colorCode) : Color.WHITE);
                viewHolder.normalInnerRelativeLayoutBackground.setColor(Color.parseColor(colorCode));

                // Both light layouts are hidden here, because a recycled view may last have shown
                // a light colour.
                viewHolder.selectedLightColorRelativeLayout.setVisibility(View.GONE);
                viewHolder.deselectedLightColorRelativeLayout.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind so a recycled view posts the item now at its
            // position, not an earlier one.
            viewHolder.relativeLayout.setOnClickListener(v -> {
                EventBus.getDefault().post(new UpdateProductDetailColorEvent(item));
            });


        }

        return view;

    }

    class ViewHolder {

        /**
         * This is the tap target. The fields below are grouped by which branch of getView shows
         * them.
         */
        View relativeLayout;
        RelativeLayout normalRelativeLayout;
        FrameLayout normalInnerRelativeLayout;

        GradientDrawable normalRelativeLayoutBackground;
        GradientDrawable normalInnerRelativeLayoutBackground;

        RelativeLayout deselectedLightColorRelativeLayout;
        RelativeLayout selectedLightColorRelativeLayout;

        GradientDrawable deselectedLightColorInnerBackground;
        GradientDrawable selectedLightColorInnerBackground;

    }

}
