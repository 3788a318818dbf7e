/*
 * Lists cart items read-only. assignData flattens a Cart into one list, merchant after merchant.
 * getView renders each item with the row_basket_item layout, hiding its delete button and quantity
 * spinner and showing the quantity as plain text. Rows are recycled through a ViewHolder kept in
 * each view's tag, and bindData sets every shown field again on each call so no value from a
 * previous item lingers.
 */
package com.calteno.v2.app.activity.checkout;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.HtmlUtils;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.model.app.Cart;
import com.calteno.model.app.CartItem;
import com.calteno.model.app.CartMerchant;
import com.calteno.model.app.CartProduct;
import com.calteno.model.app.CartProductVariant;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.weiwangcn.betterspinner.library.BetterSpinner;

public class MarketplaceVoidProductAdapter extends ArrayAdapter<CartItem>
{
    public MarketplaceVoidProductAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // A row is inflated and its holder stored in the tag only when there is nothing to
        // recycle; a recycled row reuses the holder from its tag.
        if(convertView == null)
        {
            convertView = LayoutInflater.from(mmContext).inflate(R.layout.row_basket_item, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        CartItem cartItem = getItem(position);

        bindData(holder, cartItem);

        return convertView;
    }

    public void bindData(ViewHolder holder, CartItem cartItem)
    {
        CartProduct product = cartItem.getProduct();
        CartProductVariant[] variants = product.getVariants();

        // Size stays empty when no variant id matches the item's, which gives a label with nothing
        // after the colon; if several match, the last one wins. Example: with variants 5 and 7 and
        // item variant 7, the size of variant 7 is shown.
        String size = "";

        for (CartProductVariant variant : variants)
        {
            if (variant.getId() == cartItem.getVariantId())
            {
                size = variant.getSize();
            }
        }

        holder.deleteButton.setVisibility(View.GONE);
        holder.quantitySpinner.setVisibility(View.GONE);
        holder.productImageView.setImageUrl(product.getMainImage());
        // The brand is upper-cased with the default locale before bolding.
        holder.brandNameTextView.setText(HtmlUtils.Companion.getBoldedText(product.getBrand().toUpperCase()));
        holder.productNameTextView.setText(Html.fromHtml(product.getTitle()));
        holder.sizeTextView.setText(getString(R.string.PRODUCT__SIZE_UPPERCASE) + ": " + size);
        CurrencyUtils.showCheckoutPrice(holder.priceTextView, product, mmContext);
        holder.quantityTitleTextView.setText(getString(R.string.PRODUCT__QTY));
        holder.quantityValueTextView.setText(String.valueOf(cartItem.getQuantity()));
        holder.quantityValueTextView.setVisibility(View.VISIBLE);
    }

    public void assignData(Cart cart)
    {
        // A null cart leaves the current items untouched; otherwise the list is cleared and
        // rebuilt from scratch, so repeated calls do not stack items.
        if(cart == null) return;

        clear();

        for (CartMerchant cartMerchant : cart.getCartMerchants())
        {
            addAll(cartMerchant.getItems());
        }
    }

    /**
     * A non-static inner class, so a holder can only be made through an adapter instance;
     * ButterKnife.bind fills the annotated fields from the row view.
     */
    public class ViewHolder
    {
        public View mSelfView;

        @BindView(R.id.productImageView)
        CaltenoImageView productImageView;
        @BindView(R.id.brandNameTextView)
        FWTextView brandNameTextView;
        @BindView(R.id.productNameTextView)
        FWTextView productNameTextView;
        @BindView(R.id.deleteButton)
        ImageView deleteButton;
        @BindView(R.id.sizeTextView)
        FWTextView sizeTextView;
        @BindView(R.id.priceTextView)
        FWTextView priceTextView;
        @BindView(R.id.quantityTitleTextView)
        FWTextView quantityTitleTextView;
        @BindView(R.id.quantityValueTextView)
        FWTextView quantityValueTextView;
        @BindView(R.id.quantitySpinner)
        BetterSpinner quantitySpinner;

        public ViewHolder(View convertView)
        {
            mSelfView = convertView;

            ButterKnife.bind(this, mSelfView);
        }
    }
}
