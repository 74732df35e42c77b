/*
 * A link movement method that, after each touch, marks as selected exactly the LinkSpans inside
 * the current text selection, so their drawing can reflect it.
 */
package ui.link

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class SpanLinkMovement : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val result = super.onTouchEvent(widget, buffer, event)
        // pass a tap event to super, we need to update the selection state
        buffer.getSpans(0, buffer.length, LinkSpan::class.java).forEach { it.selected = false }
        buffer.getSpans(
            Selection.getSelectionStart(buffer),
            Selection.getSelectionEnd(buffer),
            LinkSpan::class.java
        ).forEach { it.selected = true }

        return result
    }

    internal companion object {
        /**
         * One shared instance, created through LinkMovementFactory on first access.
         */
        internal val instance by lazy(LinkMovementFactory)
    }
}
