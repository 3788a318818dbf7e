/*
 * Binds the user detail screen's progress bar and relative layout onto the activity's fields, on
 * top of the base activity bindings, and clears them again on unbind.
 */
package com.calteno.v3.app.ui.goxipuser;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class CaltenoUserDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
	private CaltenoUserDetailActivity target;

	public CaltenoUserDetailActivity_ViewBinding(CaltenoUserDetailActivity target) {
		// Searches for the views under the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public CaltenoUserDetailActivity_ViewBinding(CaltenoUserDetailActivity target, View source) {
		super(target, source);

		this.target = target;

		target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", CircleProgressBar.class);
		target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		CaltenoUserDetailActivity target = this.target;
		// A second unbind throws because the first one cleared target; the fields are nulled
		// before the base bindings are released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.progressbar = null;
		target.relativeLayout = null;

		super.unbind();
	}
}
