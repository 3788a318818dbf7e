/*
 * A vertical letter index: onDraw paints the 27 entries of algebra in equal bands, and
 * dispatchTouchEvent maps the touch y position to a band. It updates choose, the optional preview
 * TextView and the listener whenever the band changes, and lifting the finger clears the selection
 * and hides the preview.
 */
package com.calteno.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {
    public static final String[] algebra = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    };
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView mTextDialog;
    /**
     * Index of the highlighted entry; -1 means none.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    /**
     * Hex colour strings parsed on every draw; both hold the same value, so the selected entry
     * stands out only through fake bold.
     */
    private String mTextColor = "#FF7200";
    private String mTextColorSelected = "#FF7200";


    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获得高度
        int height = getHeight();
        //获得宽度
        int width = getWidth();
        //获得单个字符所占区域的高度
        int singleHeight = height / algebra.length;

        // Bands use integer height: a 540 px view gives 540 / 27 = 20, so entry i has its baseline
        // at 20 * (i + 1); at 550 px the band is still 20 and the last 10 px hold no entry.
        for (int i = 0; i < algebra.length; i++) {
            paint.setColor(Color.parseColor(mTextColor));
            paint.setAntiAlias(true);
            paint.setTextSize(20);
            paint.setTypeface(CustomFontHelper.getTypeface(getContext(), "Roboto-Bold.ttf"));
            if (i == choose) {
                paint.setColor(Color.parseColor(mTextColorSelected));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(algebra[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(algebra[i], xPos, yPos, paint);
            // reset clears colour, size, typeface and fake bold, which is why each pass sets them
            // again and the highlight does not carry over to the next letter.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldChoose = choose;
        OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Scales y to a band: at a height of 540, y = 100 gives 100 / 540 * 27 = 5, entry F. A
        // touch above or below the view gives an index outside 0 to 26, which the range check
        // ignores.
        int c = (int) (y / getHeight() * algebra.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundResource(android.R.color.transparent);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundResource(android.R.color.transparent);
                // Notifies only on a change of band, so moving within one letter does not repeat
                // the callback.
                if (oldChoose != c) {
                    if (c >= 0 && c < algebra.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(algebra[c]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(algebra[c]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Every event is reported as handled, so this view keeps getting the rest of the gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
