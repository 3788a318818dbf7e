/*
 * Binds a banner product header row (title, description and an image loaded from a URL) on top of
 * an inherited empty-state layout. It also offers a static helper that collapses a TextView to a
 * few lines and adds a clickable toggle label. The toggle runs as a loop. makeTextViewResizable
 * waits for the next layout, then truncates the text and appends the label.
 * addClickablePartTextViewResizable attaches a span whose click restores the full text kept in the
 * view's tag and calls makeTextViewResizable again in the opposite mode.
 */
package com.calteno.v4.app.ui.bannerproduct.adapter.vh;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.ui.me.viewholder.ProductTypeViewHolderHeaderWithEmptyView;

public class BannerProductViewHolderWithEmptyView extends ProductTypeViewHolderHeaderWithEmptyView {

    /**
     * Line-count threshold: the layout listener changes the text only when the laid-out text has
     * more than this many lines, whatever maxLine asks for.
     */
    private final static int MAX_LINE = 2;
    @BindView(R.id.tvTitle)
    FWTextView tvTitle;
    @BindView(R.id.tvDesc)
    FWTextView tvDesc;
    @BindView(R.id.banner_img)
    DynamicHeightImageView mBannerImg;

    public BannerProductViewHolderWithEmptyView(View v) {
        super(v ,null);
        // The inherited empty view gets a fixed height from the default_200 dimension, and the
        // message resource is parsed as HTML, so its markup is rendered.
        incEmptyView.getLayoutParams().height = (int) v.getContext().getResources().getDimension(R.dimen.default_200);
        mEmptyMessage.setText(Html.fromHtml(v.getContext().getString(R.string.filter_no_stock)));
    }

    public void buildContent(String title,String desc,String imageUrl) {
        tvTitle.setText(title);
        tvDesc.setText(desc);
        mBannerImg.setImageUrl(imageUrl);
        mBannerImg.setHeightRatio(0.52f);
    }


    /**
     * Truncates the text view's text and appends expandText as a clickable toggle.
     */
    public static void makeTextViewResizable(final TextView text_view, final int maxLine, final String expandText, final boolean viewMore) {

        // Only the first call saves the text, so the tag keeps the original full text that every
        // toggle click restores.
        if (text_view.getTag() == null) {
            text_view.setTag(text_view.getText());
        }
        ViewTreeObserver vto = text_view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                String text;
                int lineEndIndex;
                ViewTreeObserver obs = text_view.getViewTreeObserver();
                // Removed before any setText so it runs once per call; otherwise the layout caused
                // by the new text would fire it again and truncate text that is already truncated.
                obs.removeGlobalOnLayoutListener(this);
                if (text_view.getLineCount() > MAX_LINE) {
                    // maxLine 0 cuts at the end of the first line, backing off by the label length
                    // minus one: with a first line ending at 40 and a 4-character label it keeps
                    // characters 0 to 36, then a space and the label.
                    if (maxLine == 0) {
                        lineEndIndex = text_view.getLayout().getLineEnd(0);
                        text = text_view.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    } else if (maxLine > 0 && text_view.getLineCount() >= maxLine) {
                        lineEndIndex = text_view.getLayout().getLineEnd(maxLine - 1);
                        text = text_view.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + "... " + expandText;
                    } else {
                        // A negative maxLine, as the read-less toggle passes, or a maxLine beyond
                        // the line count keeps the whole text and only appends the label.
                        lineEndIndex = text_view.getLayout().getLineEnd(text_view.getLayout().getLineCount() - 1);
                        text = text_view.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    }
                    text_view.setText(text);
                    text_view.setMovementMethod(LinkMovementMethod.getInstance());
                    // The text is set twice: first the plain string, then a spannable copy with
                    // the label made clickable; LinkMovementMethod is what lets the span receive
                    // taps.
                    text_view.setText(
                            addClickablePartTextViewResizable(text_view.getText().toString(), text_view, lineEndIndex, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    private static SpannableStringBuilder addClickablePartTextViewResizable(final String strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned;
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);
        // If the label is not in the string, the builder comes back with no span.
        if (str.contains(spanableText)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (viewMore) {
                        // Re-setting the same layout params requests a new layout pass, during
                        // which the listener registered by the call below runs.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        // Expanded mode: -2 keeps all of the text and adds the read-less label,
                        // whose click goes back to two lines with read-more.
                        makeTextViewResizable(tv, -2, tv.getContext().getString(R.string.BUTTON__READ_LESS), false);
                        tv.setTextColor(Color.BLACK);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 2, tv.getContext().getString(R.string.BUTTON__READ_MORE), true);
                        tv.setTextColor(Color.BLACK);
                    }

                }
            };
            // The span starts at the first occurrence of the label in the string.
            ssb.setSpan(clickableSpan, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);
        }
        return ssb;
    }
}
