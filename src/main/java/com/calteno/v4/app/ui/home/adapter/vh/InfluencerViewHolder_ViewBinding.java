/*
 * Connects an InfluencerViewHolder's two view fields to views found by id in the source view, and
 * unbind disconnects them by nulling the fields and dropping the holder reference.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;

public class InfluencerViewHolder_ViewBinding implements Unbinder {
  private InfluencerViewHolder target;

  public InfluencerViewHolder_ViewBinding(InfluencerViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing from the source view or
    // holds a view of another class.
    target.influencerName = Utils.findRequiredViewAsType(source, R.id.influencerName, "field 'influencerName'", FWTextView.class);
    target.ivMemberIcon = Utils.findRequiredViewAsType(source, R.id.mCircleImageView, "field 'ivMemberIcon'", FWCircleImageView.class);
  }

  @Override
  public void unbind() {
    InfluencerViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.influencerName = null;
    target.ivMemberIcon = null;
  }
}
