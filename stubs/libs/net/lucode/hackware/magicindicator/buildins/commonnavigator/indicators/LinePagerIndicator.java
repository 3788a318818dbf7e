// Stand-in for the tab-indicator library's line indicator: a bar under the current title that slides between titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_NORMAL = 0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private final float mLineHeight;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mPaint.setColor(Color.BLACK);
    }

    /** Only MODE_NORMAL, a line as wide as the title, is drawn. */
    public void setMode(int mode) {
    }

    /**
     * Only the first colour is kept here, while the library's LinePagerIndicator blends between
     * the listed colours as the pager moves between pages.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) mPaint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageScrolled(LinearLayout titles, int position, float positionOffset) {
        int count = titles.getChildCount();
        if (count == 0) return;
        int from = Math.max(0, Math.min(position, count - 1));
        int to = Math.max(0, Math.min(position + 1, count - 1));
        View a = titles.getChildAt(from);
        View b = titles.getChildAt(to);
        float left = a.getLeft() + (b.getLeft() - a.getLeft()) * positionOffset;
        float right = a.getRight() + (b.getRight() - a.getRight()) * positionOffset;
        mLine.set(left, getHeight() - mLineHeight, right, getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mLine, mPaint);
    }
}
