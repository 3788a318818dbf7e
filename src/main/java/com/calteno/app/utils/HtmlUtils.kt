/*
 * Turns HTML strings into Spanned text, using the flagged Html.fromHtml on API 24+ and the older
 * form below it. Empty input returns an empty SpannableString.
 */
package com.calteno.app.utils

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned

class HtmlUtils {

    companion object {

        fun fromHtml(html: String): Spanned {
            if (html.isEmpty()) {
                return SpannableString("")
            }
            val spanned: Spanned
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            } else {
                spanned = Html.fromHtml(html)
            }
            return spanned
        }

        fun getBoldedText(text: String): Spanned {
            // The text is inserted without escaping, so any tags in it are parsed as HTML too.
            val spanned = Html.fromHtml("<strong>${text}</strong>")
            return spanned
        }
    }

}
