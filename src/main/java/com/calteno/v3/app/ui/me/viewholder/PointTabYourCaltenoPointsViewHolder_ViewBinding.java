/*
 * Connects each view field of PointTabYourCaltenoPointsViewHolder to the view with the matching id
 * inside the item view, and disconnects them again. The constructor assigns the fields directly,
 * so they must stay non-private. unbind clears them so the holder stops referencing its views.
 * Each instance can be unbound only once.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;

public class PointTabYourCaltenoPointsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled. It is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private PointTabYourCaltenoPointsViewHolder target;

  public PointTabYourCaltenoPointsViewHolder_ViewBinding(PointTabYourCaltenoPointsViewHolder target,
      View source) {
    this.target = target;

    // Every lookup here is required. If an id is missing from the inflated layout or has another
    // view type, the lookup throws an exception naming the field, so the layout must contain all
    // seventeen views.
    target.optedInLinearLayout = Utils.findRequiredViewAsType(source, R.id.optedInLinearLayout, "field 'optedInLinearLayout'", LinearLayout.class);
    target.membershipCardImageView = Utils.findRequiredViewAsType(source, R.id.membershipCardImageView, "field 'membershipCardImageView'", CaltenoImageView.class);
    target.membershipTextView = Utils.findRequiredViewAsType(source, R.id.membershipTextView, "field 'membershipTextView'", FWTextView.class);
    target.membershipNumberTextView = Utils.findRequiredViewAsType(source, R.id.membershipNumberTextView, "field 'membershipNumberTextView'", FWTextView.class);
    target.totalPointTextView = Utils.findRequiredViewAsType(source, R.id.totalPointTextView, "field 'totalPointTextView'", FWTextView.class);
    target.discountOnNextPurchaseTextView = Utils.findRequiredViewAsType(source, R.id.discountOnNextPurchaseTextView, "field 'discountOnNextPurchaseTextView'", FWTextView.class);
    target.expiringPointsButton = Utils.findRequiredViewAsType(source, R.id.expiringPointsButton, "field 'expiringPointsButton'", Button.class);
    target.pointEarnedTextView = Utils.findRequiredViewAsType(source, R.id.pointEarnedTextView, "field 'pointEarnedTextView'", FWTextView.class);
    target.pointRedeemedTextView = Utils.findRequiredViewAsType(source, R.id.pointRedeemedTextView, "field 'pointRedeemedTextView'", FWTextView.class);
    target.optedOutLinearLayout = Utils.findRequiredViewAsType(source, R.id.optedOutLinearLayout, "field 'optedOutLinearLayout'", LinearLayout.class);
    target.optedOutTextView = Utils.findRequiredViewAsType(source, R.id.optedOutTextView, "field 'optedOutTextView'", FWTextView.class);
    target.optInButton = Utils.findRequiredViewAsType(source, R.id.optInButton, "field 'optInButton'", Button.class);
    target.optInTermsTextView = Utils.findRequiredViewAsType(source, R.id.optInTermsTextView, "field 'optInTermsTextView'", FWTextView.class);
    target.coverVideoImageView = Utils.findRequiredViewAsType(source, R.id.coverVideoImageView, "field 'coverVideoImageView'", CaltenoImageView.class);
    target.aboutRow = Utils.findRequiredViewAsType(source, R.id.aboutRow, "field 'aboutRow'", RelativeLayout.class);
    target.faqsRow = Utils.findRequiredViewAsType(source, R.id.faqsRow, "field 'faqsRow'", RelativeLayout.class);
    target.reportMissingOrderRow = Utils.findRequiredViewAsType(source, R.id.reportMissingOrderRow, "field 'reportMissingOrderRow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PointTabYourCaltenoPointsViewHolder target = this.target;
    // A second unbind fails fast with "Bindings already cleared." rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding itself no longer keeps
    // the holder reachable.
    this.target = null;

    // After this, any bind call on the holder would hit null views, so unbind must come only after
    // the holder is finished with.
    target.optedInLinearLayout = null;
    target.membershipCardImageView = null;
    target.membershipTextView = null;
    target.membershipNumberTextView = null;
    target.totalPointTextView = null;
    target.discountOnNextPurchaseTextView = null;
    target.expiringPointsButton = null;
    target.pointEarnedTextView = null;
    target.pointRedeemedTextView = null;
    target.optedOutLinearLayout = null;
    target.optedOutTextView = null;
    target.optInButton = null;
    target.optInTermsTextView = null;
    target.coverVideoImageView = null;
    target.aboutRow = null;
    target.faqsRow = null;
    target.reportMissingOrderRow = null;
  }
}
