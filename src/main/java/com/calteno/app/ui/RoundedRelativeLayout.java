/*
 * The clip path is rebuilt from the padding box whenever the size changes, and dispatchDraw
 * applies it before any child draws, so content bleeding past the corners is cut off. A paint
 * colour taken from a colour resource is kept and can be swapped at run time.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calteno.app.R;

/**
 * A RelativeLayout whose children are clipped to a rounded rectangle inside its padding.
 */
public class RoundedRelativeLayout extends RelativeLayout {
    private static final String TAG = "RoundedRelativeLayout";
    private final Path mPath = new Path();
    private Paint paint = new Paint();
    private int _color = R.color.white;

    public RoundedRelativeLayout(final Context context) {
        super(context);
        init();
    }

    public RoundedRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Drawing goes through a software layer, so the clipPath in dispatchDraw is rendered in
     * software rather than on the hardware canvas.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(_color));
    }

    /**
     * color is a colour resource id, not an ARGB value, because it is resolved through
     * getResources().getColor; invalidate asks for a redraw.
     */
    public void updateColor(int color) {
        _color = color;
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(_color));
        invalidate();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset first so the old outline does not stay in the path. Example: a 300 by 200 view
        // with 10 px padding on each side gets the rect 10,10 to 290,190, with corners of the
        // news_big_padding radius.
        mPath.reset();
        final float radius = getResources().getDimension(R.dimen.news_big_padding);
        mPath.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom()), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
    }
}
