/*
 * Turns strike, s and del elements into strikethrough text while Html builds the Spanned. The
 * opening tag leaves a zero-length SPAN_MARK_MARK marker at the current end of the output. The
 * closing tag finds a marker, removes it and spans the text appended since then.
 */
package com.calteno.v2.app.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Strikes through the text of a strike tag, the original price in the discounted price strings,
 * where the platform's Html does not do it itself.
 */
public class MyHtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("strike") || tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("del")) {
            if (opening) {
                // A zero-length mark where the struck text starts
                output.setSpan(new StrikethroughSpan(), output.length(), output.length(), Spannable.SPAN_MARK_MARK);
            } else {
                // The loop takes the last marker in the array; finished spans are
                // EXCLUSIVE_EXCLUSIVE, so the flag check skips them.
                StrikethroughSpan[] marks = output.getSpans(0, output.length(), StrikethroughSpan.class);
                for (int i = marks.length - 1; i >= 0; i--) {
                    StrikethroughSpan mark = marks[i];
                    if (output.getSpanFlags(mark) == Spannable.SPAN_MARK_MARK) {
                        int start = output.getSpanStart(mark);
                        output.removeSpan(mark);
                        // An empty element such as an s tag with no text leaves start equal to
                        // length, so no span is added.
                        if (start != output.length()) {
                            output.setSpan(new StrikethroughSpan(), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        break;
                    }
                }
            }
        }
    }
}
