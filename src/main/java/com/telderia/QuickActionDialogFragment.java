/*
 * Positions a title-less dialog window beside an anchor view or against screen edges, then points
 * an optional arrow at the anchor. Callers must set the anchor and the flags through the chained
 * setters before the dialog starts, because onStart reads both fields. onCreate sets the style,
 * onCreateView inflates the subclass layout, and onStart measures that layout. onStart then picks
 * x and y from the flags, writes them into the window attributes, and moves the arrow once it has
 * been laid out.
 */
package com.telderia;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Popup dialog placed next to an anchor view. AlignmentFlag values say where: the screen's
 * edges, or the anchor's sides. An optional arrow view in the layout is moved to point at the
 * anchor's centre.
 */
public abstract class QuickActionDialogFragment extends DialogFragment {

    /**
     * Set through setAnchorView. onStart reads its screen position, its size and its visible
     * display frame.
     */
    private View mAnchorView;
    /**
     * Bitwise OR of AlignmentFlag values. With 0, no branch in onStart matches a flag, so the
     * dialog is centred horizontally and sits below the anchor.
     */
    private int mAlignmentFlags;

    /**
     * The layout inflated in onCreateView. When getArrowImageViewId returns nonzero, that id must
     * exist in this layout.
     */
    protected abstract int getLayout();

    /**
     * @return the id of the arrow view in getLayout(), or 0 when there is none
     */
    protected int getArrowImageViewId() {
        return 0;
    }

    /**
     * Returns this so the calls chain, for example setAnchorView(v).setAligmentFlags(f).
     */
    public QuickActionDialogFragment setAnchorView(View anchorView) {
        mAnchorView = anchorView;
        return this;
    }

    /**
     * Replaces any earlier flags rather than adding to them. Combine several flags with | in a
     * single call.
     */
    public QuickActionDialogFragment setAligmentFlags(int alignmentFlags) {
        mAlignmentFlags = alignmentFlags;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog, not the container, attaches the view.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dialog that the system recreated has no anchor to stand by: it closes.
        if (mAnchorView == null) {
            dismiss();
            return;
        }
        Window window = getDialog().getWindow();
        View content = getView();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        int[] anchor = new int[2];
        // These are screen coordinates, so they include the status bar. This is why y is shifted
        // by frame.top below.
        mAnchorView.getLocationOnScreen(anchor);
        Rect frame = new Rect();
        mAnchorView.getWindowVisibleDisplayFrame(frame);

        // Asking for both screen edges means the dialog spans the full width.
        boolean fullWidth = has(AlignmentFlag.ALIGN_SCREEN_LEFT) && has(AlignmentFlag.ALIGN_SCREEN_RIGHT);
        // EXACTLY forces a full-width dialog to measure at screenWidth. Otherwise AT_MOST lets the
        // content wrap, up to the screen size.
        content.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, fullWidth ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        // Horizontal rules in priority order: full width or screen left, screen right, anchor
        // left, anchor right, else centred. For example, an anchor at 100 that is 200 wide with a
        // 120-wide dialog gives 100 + (200 - 120) / 2 = 140.
        int x;
        if (fullWidth || has(AlignmentFlag.ALIGN_SCREEN_LEFT)) {
            x = 0;
        } else if (has(AlignmentFlag.ALIGN_SCREEN_RIGHT)) {
            x = screenWidth - width;
        } else if (has(AlignmentFlag.ALIGN_ANCHOR_VIEW_LEFT)) {
            x = anchor[0];
        } else if (has(AlignmentFlag.ALIGN_ANCHOR_VIEW_RIGHT)) {
            x = anchor[0] + mAnchorView.getWidth() - width;
        } else {
            x = anchor[0] + (mAnchorView.getWidth() - width) / 2;
        }

        // Vertical rules in priority order: screen top, screen bottom, above the anchor, else
        // below it. For example, an anchor at y 500 that is 60 tall with a 300-tall dialog gives
        // 200 above and 560 below.
        int y;
        if (has(AlignmentFlag.ALIGN_SCREEN_TOP)) {
            y = frame.top;
        } else if (has(AlignmentFlag.ALIGN_SCREEN_BOTTOM)) {
            y = screenHeight - height;
        } else if (has(AlignmentFlag.ALIGN_ANCHOR_VIEW_TOP)) {
            y = anchor[1] - height;
        } else {
            y = anchor[1] + mAnchorView.getHeight();
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP | START gravity, params.x and params.y are offsets from the top-left corner.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        // Window positions start below the status bar.
        params.y = y - frame.top;
        // MATCH_PARENT agrees with the EXACTLY width used when measuring.
        params.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        if (getArrowImageViewId() != 0) {
            View arrow = content.findViewById(getArrowImageViewId());
            float anchorCenterX = anchor[0] + mAnchorView.getWidth() / 2f;
            // post waits until the arrow has been laid out, so getWidth is real. setX is relative
            // to the dialog's left edge, so x is subtracted. For example, a centre of 240, x of
            // 140 and arrow width of 20 give 90.
            arrow.post(() -> arrow.setX(anchorCenterX - x - arrow.getWidth() / 2f));
        }
    }

    private boolean has(int flag) {
        // True when any bit of flag is set in the stored flags.
        return (mAlignmentFlags & flag) != 0;
    }
}
