/*
 * Customizes the crop screen: it records a page view, titles the toolbar, shows a hint overlay
 * from its own layout, and hides that hint when the first drag starts.
 */
package com.calteno.cropimage;

import android.view.View;
import android.widget.RelativeLayout;

import com.calteno.app.R;
import com.calteno.app.utils.CaltenoMixPanel;

public class CaltenoCropImageActivity extends CropImageActivity {

	private RelativeLayout messageText;
	/**
	 * Latches on the first drag, so the hint is hidden once and later drags skip the branch.
	 */
	private boolean isStartDrag = false;
	@Override
	protected void initViews() {
		super.initViews();
		CaltenoMixPanel.get().page("CROP_IMAGE");
		mActionBarToolbar = getActionBarToolbar();
		mToolBarTitle.setText("Crop Area");
		mToolBarTitle.setVisibility(View.VISIBLE);
		messageText = (RelativeLayout) findViewById(R.id.cropmessage);
		messageText.setVisibility(View.VISIBLE);
		
	}
	
	@Override
	public void startDrag() {
		super.startDrag();
		if(!isStartDrag)
		{
			isStartDrag = true;
			messageText.setVisibility(View.GONE);	
		}
		
	}

	@Override
	public int getResourceLayout() {
		return R.layout.crop__activity_crop_2;
	}
	
}
