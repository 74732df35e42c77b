/*
 * A clickable span that passes its URL to a listener on tap and draws without underline.
 * SpanLinkMovement toggles its `selected` flag to match the text selection.
 */
package ui.link

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.graphics.ColorUtils

class LinkSpan(
    val url: String?,
    val clickListener: (url: String?) -> Unit,
) : ClickableSpan() {

    var selected = false

    override fun onClick(widget: View) {
        clickListener(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        if (selected) {
            ds.color = ds.linkColor
        } else {
            // When not selected, the link color is drawn fully opaque; when selected, it is used
            // as given, alpha included.
            ds.color = ColorUtils.setAlphaComponent(ds.linkColor, 255)
        }
    }
}
