/*
 * Copies a Spanned and swaps each URLSpan for a LinkSpan with the same URL, range and flags, so
 * taps reach linkListener.
 */
package ui.link

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan

class LinkSpannableBuilder(
    spanned: Spanned,
    val linkListener: (url: String?) -> Unit) : SpannableStringBuilder(spanned) {

    init {
        getSpans(0, length, URLSpan::class.java).forEach { urlSpan ->
            val url = urlSpan.url
            setSpan(
                LinkSpan(url, linkListener),
                getSpanStart(urlSpan),
                getSpanEnd(urlSpan),
                getSpanFlags(urlSpan))
            // Removing the URLSpan leaves LinkSpan as the only clickable span on that range.
            removeSpan(urlSpan)
        }
    }
}
