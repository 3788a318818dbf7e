/*
 * Generated ButterKnife binding for the fragment. After the base class binds its own views, it
 * looks up the suggestion RecyclerView and the MaterialSearchView by id. On unbind it clears those
 * two fields before calling the base unbind.
 */
package com.calteno.v4.app.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseFragment_ViewBinding;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class HomeLookSearchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeLookSearchFragment target;

  public HomeLookSearchFragment_ViewBinding(HomeLookSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvSuggestPeople = Utils.findRequiredViewAsType(source, R.id.rvSuggestPeople, "field 'rvSuggestPeople'", RecyclerView.class);
    target.mMaterialSearchView = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'mMaterialSearchView'", MaterialSearchView.class);
  }

  @Override
  public void unbind() {
    HomeLookSearchFragment target = this.target;
    // Calling unbind a second time throws instead of unbinding again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSuggestPeople = null;
    target.mMaterialSearchView = null;

    super.unbind();
  }
}
