/*
 * Wires the KOL row's click targets after the superclass binding has run. The "+N" badge is
 * required and is also assigned to the holder's field. The row container and the three images are
 * looked up with findViewById and wired only when present. Every target calls onImageClick through
 * ButterKnife's DebouncingOnClickListener, which drops repeat clicks that come in quick
 * succession.
 */
package com.calteno.v3.app.ui.home.adapter.discoverViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calteno.app.R;

public class FeedKOLViewHolder_ViewBinding extends FeedThreeViewHolder_ViewBinding {
  private FeedKOLViewHolder target;

  private View tvPlusNumberView;

  private View postDataContainerView;
  private View img1View;
  private View img2View;
  private View img3View;

  @UiThread
  public FeedKOLViewHolder_ViewBinding(final FeedKOLViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws when the badge is missing, so every layout used with this holder
    // must contain it. castView then fails if the view is not a TextView.
    View view = Utils.findRequiredView(source, R.id.tvPlusNumber, "field 'tvPlusNumber'");
    target.tvPlusNumber = Utils.castView(view, R.id.tvPlusNumber, "field 'tvPlusNumber'", TextView.class);
    tvPlusNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });

    // A null result just leaves this target unwired and its field null, matching @Optional on
    // onImageClick.
    View postdataconainterKol = source.findViewById(R.id.postdataconainter_kol);
    if (postdataconainterKol != null) {
      postDataContainerView = postdataconainterKol;
      postdataconainterKol.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onImageClick();
        }
      });
    }

    View img1 = source.findViewById(R.id.img_1);
    if (img1 != null) {
      img1View = img1;
      img1.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onImageClick();
        }
      });
    }

    View img2 = source.findViewById(R.id.img_2);
    if (img2 != null) {
      img2View = img2;
      img2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onImageClick();
        }
      });
    }

    View img3 = source.findViewById(R.id.img_3);
    if (img3 != null) {
      img3View = img3;
      img3.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onImageClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    FeedKOLViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlusNumber = null;

    // No null check is needed, because the constructor either sets this view or throws.
    tvPlusNumberView.setOnClickListener(null);
    tvPlusNumberView = null;

    // The optional targets are null-checked because layouts without them never set these fields.
    if (postDataContainerView != null) {
      postDataContainerView.setOnClickListener(null);
      postDataContainerView = null;
    }

    if (img1View != null) {
      img1View.setOnClickListener(null);
      img1View = null;
    }

    if (img2View != null) {
      img2View.setOnClickListener(null);
      img2View = null;
    }

    if (img3View != null) {
      img3View.setOnClickListener(null);
      img3View = null;
    }

    // The superclass unbind runs last, after this class has detached its listeners and cleared its
    // own target.
    super.unbind();
  }
}
