/*
 * Volley network image view that stays square by copying its measured width into its height after
 * the normal measure pass.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;

public class FWSquareNetworkImageView extends FWNetworkImageView {


    public FWSquareNetworkImageView(Context context) {
        super(context);
    }

    public FWSquareNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FWSquareNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height follows the width whatever the height spec said: a view measured 150 wide
        // becomes 150 by 150.
        setMeasuredDimension(width, width);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width is passed as the new height too, so the size the superclass sees is square.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
