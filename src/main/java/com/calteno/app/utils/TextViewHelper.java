/*
 * Builds spannable text in which each registered word is clickable, and makes sure the text view
 * forwards taps to those spans. LinkSpanClass pairs words and listeners by index, makeLinkSpans
 * wraps every occurrence, and makeLinksFocusable must be applied to the view that shows the
 * result.
 */
package com.calteno.app.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Makes given words of a text clickable, e.g. the terms and privacy links or the member names of
 * a notification.
 */
public class TextViewHelper {

    /**
     * The words to link, each with what a tap on it does.
     */
    public static class LinkSpanClass {
        ArrayList<String> texts = new ArrayList<>();
        /**
         * Kept parallel to texts; AddNewItems adds to both lists, so index i of each belongs
         * together.
         */
        ArrayList<View.OnClickListener> listeners = new ArrayList<>();

        public void AddNewItems(String text, View.OnClickListener listener) {
            texts.add(text);
            listeners.add(listener);
        }
    }

    /**
     * Link spans only take taps when the text view moves through links.
     */
    public static void makeLinksFocusable(TextView textView) {
        MovementMethod movementMethod = textView.getMovementMethod();
        // Leaves an existing link movement method alone, and does nothing when links are set not
        // to be clickable.
        if (!(movementMethod instanceof LinkMovementMethod) && textView.getLinksClickable()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Every occurrence of each word becomes a link that calls its listener.
     */
    public static CharSequence makeLinkSpans(CharSequence text, LinkSpanClass linkSpanClass) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String plain = text.toString();
        for (int i = 0; i < linkSpanClass.texts.size(); i++) {
            String word = linkSpanClass.texts.get(i);
            final View.OnClickListener listener = linkSpanClass.listeners.get(i);
            int start = plain.indexOf(word);
            while (start >= 0) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }
                }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching on from the end of the match keeps spans from overlapping: "aa" in
                // "aaaa" links 0 to 2 and 2 to 4.
                start = plain.indexOf(word, start + word.length());
            }
        }
        return builder;
    }
}
