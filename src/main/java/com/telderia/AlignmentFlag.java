package com.telderia;

/**
 * AlignmentFlag defines several flags, you can bitwise OR together to do more alignment control.
 */
public class AlignmentFlag {
    /**
     * Each flag is a separate bit, so values combine with OR, for example ALIGN_SCREEN_LEFT |
     * ALIGN_ANCHOR_VIEW_TOP is 65.
     */
    public static final int ALIGN_SCREEN_LEFT = 1;

    public static final int ALIGN_SCREEN_RIGHT = 1 << 1;

    public static final int ALIGN_SCREEN_TOP = 1 << 2;

    public static final int ALIGN_SCREEN_BOTTOM = 1 << 3;


    public static final int ALIGN_ANCHOR_VIEW_LEFT = 1 << 4;

    public static final int ALIGN_ANCHOR_VIEW_RIGHT = 1 << 5;

    public static final int ALIGN_ANCHOR_VIEW_TOP = 1 << 6;

    public static final int ALIGN_ANCHOR_VIEW_BOTTOM = 1 << 7;
}
