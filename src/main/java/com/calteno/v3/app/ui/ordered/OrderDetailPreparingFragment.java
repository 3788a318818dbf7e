/*
 * Shows one image and one text, whose resource ids newInstance stores in the arguments and
 * updateUI applies to the views bound from view_order_detail_status_fragment.
 */
package com.calteno.v3.app.ui.ordered;

import android.os.Bundle;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseFragment;

public class OrderDetailPreparingFragment extends BaseFragment
{

  public static final String EXTRA_IMG_RES_ID = "EXTRA_IMG_RES_ID";
  public static final String EXTRA_STRING_RES_ID = "EXTRA_STRING_RES_ID";

  @BindView(R.id.img)
  FWSquareImageView img;
  @BindView(R.id.txt)
  FWTextView txt;

  public static OrderDetailPreparingFragment newInstance(int imgResId, int stringResId)
  {
    OrderDetailPreparingFragment frg = new OrderDetailPreparingFragment();
    Bundle args = new Bundle();
    args.putInt(EXTRA_IMG_RES_ID, imgResId);
    args.putInt(EXTRA_STRING_RES_ID, stringResId);
    frg.setArguments(args);
    return frg;
  }

  @Override
  protected void updateUI()
  {
    super.updateUI();

    // getInt returns 0 for an absent key, so both ids are expected to come from newInstance.
    int imgResId = getArguments().getInt(EXTRA_IMG_RES_ID);
    int stringResId = getArguments().getInt(EXTRA_STRING_RES_ID);

    img.setImageResource(imgResId);
    txt.setText(stringResId);
  }

  @Override
  public int getLayout()
  {
    return R.layout.view_order_detail_status_fragment;
  }
}
