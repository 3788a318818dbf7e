/*
 * Connects VaderProductListItemViewHolder to a row view, filling its fields by resource id. Image,
 * brand, name, price and discount views are required; container, selected overlay, like icon,
 * sold-out label and the five promotion views are optional and may be left null, which is why the
 * holder checks them before use. unbind clears every field once; a second call throws.
 */
package com.calteno.v3.app.ui.shared;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoLinearLayout;
import com.calteno.app.ui.RoundedRelativeLayout;

public class VaderProductListItemViewHolder_ViewBinding implements Unbinder {
    private VaderProductListItemViewHolder target;

    /**
     * Field names in the message strings appear in the error when a required view is missing.
     */
    public VaderProductListItemViewHolder_ViewBinding(VaderProductListItemViewHolder target,
            View source) {
        this.target = target;

        // Optional lookups return null when the layout lacks the id.
        target.container = Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", CaltenoLinearLayout.class);
        target.selectedRelativeLayout = Utils.findOptionalViewAsType(source, R.id.selectedRelativeLayout, "field 'selectedRelativeLayout'", RoundedRelativeLayout.class);
        // Required lookups throw when the view is missing, so every row layout must contain these
        // ids.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", FWSquareImageView.class);
        target.likeImageView = Utils.findOptionalViewAsType(source, R.id.likeImageView, "field 'likeImageView'", ImageView.class);
        target.soldOutTextView = Utils.findOptionalViewAsType(source, R.id.soldOutTextView, "field 'soldOutTextView'", FWTextView.class);

        // Text views the holder's bind writes to without null checks, so they are looked up as
        // required.
        target.brandTextView = Utils.findRequiredViewAsType(source, R.id.brandTextView, "field 'brandTextView'", FWTextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", FWTextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", FWTextView.class);
        target.discountTextView = Utils.findRequiredViewAsType(source, R.id.discountTextView, "field 'discountTextView'", FWTextView.class);

        // All five promotion views are optional; bind touches the promotion section only if every
        // one is found.
        target.promotionTagTitleTextView = Utils.findOptionalViewAsType(source, R.id.promotionTagTitleTextView, "field 'promotionTagTitleTextView'", FWTextView.class);
        target.promotionTagView = Utils.findOptionalViewAsType(source, R.id.promotionTagView, "field 'promotionTagView'", RelativeLayout.class);
        target.promotionTagUseCodeTextView = Utils.findOptionalViewAsType(source, R.id.promotionTagUseCodeTextView, "field 'promotionTagUseCodeTextView'", FWTextView.class);
        target.promotionTagCodeTextView = Utils.findOptionalViewAsType(source, R.id.promotionTagCodeTextView, "field 'promotionTagCodeTextView'", FWTextView.class);
        target.promotionTagTermsTextView = Utils.findOptionalViewAsType(source, R.id.promotionTagTermsTextView, "field 'promotionTagTermsTextView'", FWTextView.class);
    }

    /**
     * Clears every field so the holder stops holding views of the row.
     */
    @Override
    public void unbind() {
        VaderProductListItemViewHolder target = this.target;
        // Guards against a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Cleared in the same groups as they were bound; bind must not run after this, since
        // required fields are null too.
        target.container = null;
        target.selectedRelativeLayout = null;
        target.imageView = null;
        target.likeImageView = null;
        target.soldOutTextView = null;

        target.brandTextView = null;
        target.nameTextView = null;
        target.priceTextView = null;
        target.discountTextView = null;

        target.promotionTagTitleTextView = null;
        target.promotionTagView = null;
        target.promotionTagUseCodeTextView = null;
        target.promotionTagCodeTextView = null;
        target.promotionTagTermsTextView = null;
    }
}
