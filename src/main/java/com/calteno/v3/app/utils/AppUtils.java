/*
 * Static helpers rely on the system display metrics or a passed context, instance helpers on the
 * constructor's context. The cell sizes build on each other: the look cell is a fifth of the
 * screen width and the add-product height adds 16dp to it. The text helpers turn hex codes into
 * colours, colour a substring and strip or convert br tags; the follow helpers switch a FWTextView
 * between two looks.
 */
package com.calteno.v3.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.ScreenUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * Screen, keyboard and text helpers shared by the v3 screens; the instance methods use the
 * context the utils were made with.
 */
public class AppUtils {

    private Context mContext;

    public AppUtils(Context context) {
        this.mContext = context;
    }

    // Static helpers

    public static float convertDpToPx(float dp) {
        // Uses the system density, not an app context's, and does not round: 10dp at density 2.625
        // gives 26.25, which callers casting to int truncate to 26.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    private static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Square cells of the selected-products strip, five to a screen width.
     */
    public static int getPostLookCellWidth() {
        // Integer division drops the remainder: widths of 1080 and 1084 pixels both give 216.
        return getScreenWidth() / 5;
    }

    /**
     * Wishlist grid cells, three to a screen width.
     */
    public static int getPostWishCellWidth() {
        // 1080 / 3 = 360; a width not divisible by 3 leaves up to 2 pixels unused across the row.
        return getScreenWidth() / 3;
    }

    /**
     * The selected-products strip: one cell with 8dp above and below.
     */
    public static int getPostLookAddProductHeight() {
        // At width 1080 and density 3: 216 + 48 = 264 pixels.
        return getPostLookCellWidth() + (int) convertDpToPx(16f);
    }

    /**
     * Height of the crop area of the image search: half the screen height.
     */
    public static int getScreenRationHeight(Context context) {
        return (int) (ScreenUtils.getScreenHeight(context) / 2);
    }

    public static void showAlertDialog(Context context, @StyleRes int theme, String message, boolean cancelable,
                                       DialogInterface.OnClickListener onOkClick,
                                       DialogInterface.OnDismissListener onDismiss) {
        // Shown at once; onOkClick runs on OK and onDismiss on any close, also after OK, since the
        // dialog's buttons dismiss it.
        new AlertDialog.Builder(context, theme)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.ALERT__OK, onOkClick)
                .setOnDismissListener(onDismiss)
                .show();
    }

    public static boolean isInstalledInstagram(Context context) {
        try {
            // Only the presence of the Instagram package is checked; getApplicationInfo throws
            // NameNotFoundException when it is absent, which maps to false.
            context.getPackageManager().getApplicationInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void closeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void forceOpenKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * True for colours whose perceived brightness is above the middle, e.g. "FFFFFF" or
     * "#F5F5DC"; an empty or unreadable code counts as dark.
     */
    public static boolean isLightColor(String hexValue) {
        if (hexValue == null || hexValue.length() == 0) {
            return false;
        }
        int color;
        try {
            // A code such as "F5F5DC" gets its # first; parseColor also takes eight-digit ARGB
            // codes, whose alpha the brightness test ignores.
            color = Color.parseColor(getColorCodeFromHexValue(hexValue));
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Weighted channel sum from 0 to 255: #F5F5DC gives 0.299*245 + 0.587*245 + 0.114*220 =
        // 242.15, above 186, so light; pure red gives 76.2, so dark.
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return brightness > 186;
    }

    /**
     * "ffffff" and "#ffffff" both become "#ffffff".
     */
    public static String getColorCodeFromHexValue(String hexValue) {
        return hexValue.startsWith("#") ? hexValue : "#" + hexValue;
    }

    /**
     * From the given number of months ago until now: {from, to}.
     */
    public static Date[] getDatePeriodByBefore(int months) {
        // Both dates come from one Calendar reading, so to is exactly now. Going back keeps the
        // day where it can: from 31 March, one month back gives the last day of February.
        Calendar calendar = Calendar.getInstance();
        Date to = calendar.getTime();
        calendar.add(Calendar.MONTH, -months);
        return new Date[]{calendar.getTime(), to};
    }

    /**
     * The text with the first occurrence of the part in the given colour.
     */
    public static CharSequence buildSpannable(String text, String part, int color) {
        SpannableString spannable = new SpannableString(text);
        // Only the first match is coloured, and text without the part comes back uncoloured;
        // "Total 20%" with part "20%" gets a span from 6 to 9.
        int start = text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Drops the br tags, leaving a space where each one stood.
     */
    public static String removeBrTag(String text) {
        // The pattern ignores case and takes br, br/ and br with a space before the slash; null
        // gives an empty string.
        return text == null ? "" : text.replaceAll("(?i)<br\\s*/?>", " ");
    }

    public static CharSequence replaceBrTagWithNextLine(String text) {
        // Same matching as removeBrTag, but each tag becomes a line break, so "a<br>b" gives a and
        // b on two lines.
        return text == null ? "" : text.replaceAll("(?i)<br\\s*/?>", "\n");
    }

    // Instance helpers

    public void hideSoftKeyboard(View view) {
        // Unlike closeKeyboard, a null view is ignored here.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void openSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.625 gives
        // 26.75, so 26; 1dp at 1.5 gives 2.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean containsIntArray(int[] array, int value) {
        for (int i : array) {
            if (i == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * "-30%" for a rate of 30; empty when there is no discount.
     */
    public String getDiscountText(int discountRate) {
        return discountRate > 0 ? "-" + discountRate + "%" : "";
    }

    /**
     * {width, height} of the display in pixels.
     */
    public int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * setBackgroundResource resets the padding to the drawable's; this keeps the view's own.
     */
    public void updateBackgroundResourceWithRetainedPadding(View view, int resId) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    public void updateFollow(FWTextView button) {
        // Follow and following differ in text, outline drawable and text colour; each call sets
        // all three, so either one undoes the other.
        button.setText(button.getContext().getString(R.string.BUTTON__FOLLOW).toUpperCase());
        button.setBackgroundResource(R.drawable.bg_transparent_round_appcolor_with_coner_);
        button.setTextColorRes(R.color.v3_color_mainColor);
    }

    public void updateFollowed(FWTextView button) {
        button.setText(button.getContext().getString(R.string.BUTTON__FOLLOWING).toUpperCase());
        button.setBackgroundResource(R.drawable.bg_transparent_round_black_with_coner_);
        button.setTextColorRes(R.color.black);
    }

    /**
     * Makes each tab as wide as its title, so the indicator underlines only the title: the outer
     * tabs get externalMargin on their outer side, every gap between tabs internalMargin.
     */
    public void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalMargin, int internalMargin) {
        // The tab views sit in TabLayout's first child; if that child is not a ViewGroup nothing
        // changes.
        View tabStrip = tabLayout.getChildAt(0);
        if (!(tabStrip instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabStripGroup = (ViewGroup) tabStrip;
        int childCount = tabStripGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View tabView = tabStripGroup.getChildAt(i);
            // Zero minimum width and zero side padding let each tab shrink to its title; top and
            // bottom padding stay.
            tabView.setMinimumWidth(0);
            tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
            if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                // A single tab is both first and last and gets externalMargin on both sides; three
                // tabs with 16 and 8 get 16|8, 8|8 and 8|16.
                params.leftMargin = i == 0 ? externalMargin : internalMargin;
                params.rightMargin = i == childCount - 1 ? externalMargin : internalMargin;
            }
        }
        // The margins were changed on the existing layout params in place, so this request is what
        // makes them apply.
        tabLayout.requestLayout();
    }
}
