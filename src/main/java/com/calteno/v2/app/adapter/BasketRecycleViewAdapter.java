/*
 * Binds a flat list of basket rows, where each row is either a merchant header or a cart product,
 * into one shared row layout, showing one section and hiding the other on each bind. Header rows
 * show the store name, a logo loaded with Glide, a selection checkbox and, when the row has a
 * pickup-location adapter, a collapsible nested list with a delivery or pick-up status. Product
 * rows show brand, title, size, price, image, a quantity spinner and a delete button that appears
 * only in edit mode. User actions change row state and are reported through CheckoutListener.
 * updateNewQty and updateStore write results back into rows and redraw them, while setMode and
 * toggle flip the shared edit-mode flag and rebind every row.
 */
package com.calteno.v2.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.HtmlUtils;
import com.calteno.model.app.CartItem;
import com.calteno.model.app.CartProduct;
import com.calteno.model.app.CartProductVariant;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.ui.home.adapter.BasketRow;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses the single layout row_basket_item, so each bind must set the visibility of both
 * the merchant and product containers itself.
 */
public class BasketRecycleViewAdapter extends CustomerArrayRecyclerViewAdapter<BasketRow> {

    /**
     * Edit mode only decides whether product rows show their delete button.
     */
    private boolean isEditMode = false;
    /**
     * Glide options shared by all merchant logo loads: fit-center scaling, with the loading image
     * used both as placeholder and on error.
     */
    private RequestOptions mOptions;
    /**
     * May be null, so every callback site checks it before calling.
     */
    private CheckoutListener mCheckoutListener;

    public BasketRecycleViewAdapter(Context context, ArrayList<BasketRow> items) {
        super(context, items);
        mOptions = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_loading);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * notifyDataSetChanged rebinds all rows, so every delete button appears or disappears at once.
     */
    public void setMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    public void toggle() {
        this.isEditMode = !isEditMode;
        notifyDataSetChanged();
    }

    public void setCheckoutListener(CheckoutListener checkoutListener) {
        this.mCheckoutListener = checkoutListener;
    }

    /**
     * Each callback carries the adapter position so the receiver can refer back to the row, for
     * example by passing it to updateNewQty.
     */
    public interface CheckoutListener {
        /**
         * qty is the number picked in the quantity spinner, in the range 1 to the row's max
         * quantity.
         */
        void updateItem(int cartItemId, int qty, int position);
        void removeItem(int cartItemId, int position);
        void updateSelections(int position);
    }

    @Override
    public void onBindViewHolder(final CustomerArrayRecyclerViewAdapter.ViewHolder holder, final int position) {
        updateCheckboxImage(holder, position);

        final BasketRow item = getItem(position);
        if (item.isHeader()) {
            holder.getView(RelativeLayout.class, R.id.productContainer).setVisibility(View.GONE);
            holder.getView(View.class, R.id.merchantContainer).setVisibility(View.VISIBLE);

            // Merchant Name
            holder.getView(TextView.class, R.id.merchantNameTextView).setText(Html.fromHtml("<strong>" + item.getStoreName().toUpperCase() + "</strong>"));

            // Checkbox
            holder.getView(ImageView.class, R.id.merchantCheckboxImageView).setVisibility(item.isReadOnly() ? View.INVISIBLE : View.VISIBLE);
            // A tap flips the row's selection, redraws the row, updates the image right away on
            // this holder, then reports the position to the listener.
            holder.getView(RelativeLayout.class, R.id.merchantCheckboxButtonView).setOnClickListener(view -> {
                item.toggleSelected();
                notifyItemChanged(position);
                updateCheckboxImage(holder, position);
                if (mCheckoutListener != null) {
                    mCheckoutListener.updateSelections(position);
                }
            });

            // Logo Image
            final CircleImageView merchantLogoImageView = holder.getView(CircleImageView.class, R.id.merchantLogoImageView);
            Glide.with(merchantLogoImageView.getContext())
                    .load(item.getStoreImagePath())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(mOptions)
                    .into(new DrawableImageViewTarget(merchantLogoImageView) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            merchantLogoImageView.setImageDrawable(resource);
                        }
                    });

            // Store Pickup
            final RecyclerView pickupRecyclerView = holder.getView(RecyclerView.class, R.id.pickupRecyclerView);
            final View lineView = holder.getView(View.class, R.id.vLine);
            final TextView statusTextView = holder.getView(TextView.class, R.id.statusTextView);
            final ImageView arrowImageView = holder.getView(ImageView.class, R.id.arrowImageView);

            // Without a pickup adapter the store is delivery only: nested list and divider are
            // hidden, the status reads DELIVERY and the arrow is hidden but keeps its space.
            if (item.getStorePickupLocationAdapter() == null) {
                pickupRecyclerView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                statusTextView.setVisibility(View.VISIBLE);
                statusTextView.setText(statusTextView.getResources().getString(R.string.BUTTON__DELIVERY).toUpperCase());
                arrowImageView.setVisibility(View.INVISIBLE);
            } else {
                // The row's own pickup adapter is attached on every bind, so a recycled view shows
                // this store's locations rather than a previous row's.
                pickupRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                pickupRecyclerView.setAdapter(item.getStorePickupLocationAdapter());

                statusTextView.setVisibility(View.VISIBLE);
                arrowImageView.setRotation(0);

                // The pickup location id selects the status: 0 hides it, a negative id shows
                // DELIVERY, and a positive id shows PICK_UP; for example 5 shows PICK_UP and -1
                // shows DELIVERY.
                if (item.getStorePickupLocationId() == 0) {
                    statusTextView.setVisibility(View.INVISIBLE);
                } else if (item.getStorePickupLocationId() < 0) {
                    statusTextView.setText(statusTextView.getResources().getString(R.string.BUTTON__DELIVERY).toUpperCase());
                } else {
                    statusTextView.setText(statusTextView.getResources().getString(R.string.BUTTON__PICK_UP).toUpperCase());
                }

                // Collapsed hides the nested list and divider with the arrow at 0 degrees;
                // expanded shows them with the arrow turned 180 degrees.
                if (item.isCollapse()) {
                    pickupRecyclerView.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    arrowImageView.setRotation(0);
                }
                else {
                    pickupRecyclerView.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    arrowImageView.setRotation(180);
                }

                LinearLayout linearLayout = holder.getView(LinearLayout.class, R.id.llHeader);
                // Tapping the header flips the collapse flag and rebinds only this row, which
                // reruns the visibility logic above.
                linearLayout.setOnClickListener(view -> {
                    item.toggleCollapse();
                    notifyItemChanged(position);
                });
            }
        } else {
            holder.getView(ImageView.class, R.id.productCheckboxImageView).setVisibility(item.isReadOnly() ? View.INVISIBLE : View.VISIBLE);
            holder.getView(RelativeLayout.class, R.id.productCheckboxButtonView).setOnClickListener(view -> {
                item.toggleSelected();
                notifyItemChanged(position);
                updateCheckboxImage(holder, position);
                if (mCheckoutListener != null) {
                    mCheckoutListener.updateSelections(position);
                }
            });

            // The product section is filled only when both the cart item and its product exist.
            CartItem cartItem = item.getCartItem();
            if (cartItem != null) {
                CartProduct product = cartItem.getProduct();
                if (product != null) {
                    CartProductVariant variant = cartItem.getVariant();
                    String variantAttribute = "";
                    if (variant != null) {
                        // The size line is the localized size label, a colon and the variant size;
                        // it stays empty when there is no variant.
                        variantAttribute = context.getString(R.string.PRODUCT__SIZE_UPPERCASE) + ": " + variant.getSize();
                    }

                    // Spinner choices are the strings 1 up to the row's max quantity; a max of 3
                    // gives 1, 2, 3, and a max of 0 or less gives an empty list.
                    List<String> spinnerList = new ArrayList<>();
                    for (int i = 1; i <= item.getMaxQuantity(); i++) {
                        spinnerList.add(String.valueOf(i));
                    }

                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_dropdown_item, spinnerList);

                    holder.getView(RelativeLayout.class, R.id.productContainer).setVisibility(View.VISIBLE);
                    holder.getView(View.class, R.id.merchantContainer).setVisibility(View.GONE);
                    holder.getView(TextView.class, R.id.brandNameTextView).setText(HtmlUtils.Companion.getBoldedText(product.getBrand().toUpperCase()));
                    holder.getView(TextView.class, R.id.productNameTextView).setText(product.getTitle().toUpperCase());
                    holder.getView(TextView.class, R.id.sizeTextView).setText(variantAttribute.toUpperCase());
                    holder.getView(TextView.class, R.id.quantityTitleTextView).setText(context.getString(R.string.PRODUCT__QTY));
                    CurrencyUtils.showCheckoutPrice(holder.getView(TextView.class, R.id.priceTextView), product, context);

                    final CaltenoImageView productImageView = holder.getView(CaltenoImageView.class, R.id.productImageView);
                    // The image is loaded only when the wanted URL differs from the one the view
                    // already shows, so rebinding the same product does not reload it.
                    if (productImageView.getCurrentUrl() == null || !productImageView.getCurrentUrl().equals(product.getMainImage())) {
                        productImageView.setImageUrl(product.getMainImage());
                    }
                    productImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

                    ImageView deleteImageView = holder.getImageView(R.id.deleteButton);
                    deleteImageView.setVisibility((isEditMode) ? View.VISIBLE : View.GONE);
                    // The remove listener keeps the position from this bind and looks the row up
                    // in the list when clicked.
                    deleteImageView.setOnClickListener(new OnRemoveListener(position));

                    BetterSpinner quantitySpinner = holder.getView(BetterSpinner.class, R.id.quantitySpinner);
                    // The typeface is created from the asset file (under fonts/, as FontCache reads it) again on every bind.
                    quantitySpinner.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
                    // The spinner text shows the current cart quantity, separate from the list of
                    // choices set below.
                    quantitySpinner.setText(String.valueOf(item.getCartItem().getQuantity()));
                    quantitySpinner.setAdapter(adapter);
                    // position1 indexes spinnerList, so the value sent is position1 + 1; picking
                    // the third entry sends qty 3 along with the cart item id and this row's
                    // position.
                    quantitySpinner.setOnItemClickListener((parent, itemView, position1, id) -> {
                        if (mCheckoutListener != null) {
                            mCheckoutListener.updateItem(item.getCartItem().getId(), Integer.parseInt(spinnerList.get(position1)), position);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.row_basket_item;
    }

    /**
     * Writes the new quantity into the row's cart item and redraws that row; a row without a cart
     * item is left unchanged.
     */
    public void updateNewQty(int position, int qty) {
        BasketRow row = list.get(position);
        CartItem item = row.getCartItem();
        if (item != null) {
            item.setQuantity(qty);
            notifyItemChanged(position);
        }
    }

    /**
     * Scans every row; each header whose merchant id equals storeId gets the new pickup location
     * id, passes it to its nested pickup adapter, is collapsed and is redrawn.
     */
    public void updateStore(int storeId, int storePickupLocationId) {
        for (int i = 0; i < list.size(); i++) {
            if (getItem(i).isHeader() && getItem(i).getMerchantId() == storeId) {
                getItem(i).setStorePickupLocationId(storePickupLocationId);
                getItem(i).getStorePickupLocationAdapter().update(storePickupLocationId);
                getItem(i).setCollapse(true);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Chooses the active or plain checkbox drawable from the selection state, and the header or
     * product checkbox view from the row kind.
     */
    private void updateCheckboxImage(CustomerArrayRecyclerViewAdapter.ViewHolder holder, int position) {
        BasketRow item = getItem(position);
        int imageId = item.isSelected() ? R.drawable.v4_checkbox_active : R.drawable.v4_checkbox;

        ImageView checkboxImageView = item.isHeader() ?
                holder.getView(ImageView.class, R.id.merchantCheckboxImageView) :
                holder.getView(ImageView.class, R.id.productCheckboxImageView);

        checkboxImageView.setImageDrawable(checkboxImageView.getResources().getDrawable(imageId));
    }

    /**
     * Non-static inner class, so it can read the enclosing adapter's list and listener.
     */
    class OnRemoveListener implements View.OnClickListener {

        private int position;

        public OnRemoveListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The row is read from the list at click time using the position stored when the
            // listener was created.
            BasketRow row = list.get(position);
            CartItem item = row.getCartItem();

            // Nothing is reported when no listener is set or the row has no cart item.
            if (mCheckoutListener != null && item != null) {
                mCheckoutListener.removeItem(item.getId(), position);
            }
        }
    }
}
