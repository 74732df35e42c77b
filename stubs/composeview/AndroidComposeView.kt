// Stand-in for the private hover-resend state of Compose UI's internal AndroidComposeView
// (androidx.compose.ui.platform): the last motion event, the time of the last relayout and the runnable
// that sends that event again, which no served version exposes.
package composeview

import android.content.Context
import android.view.MotionEvent
import android.view.View

open class AndroidComposeView(context: Context) : View(context) {
    /** The last motion event received. */
    @JvmField
    var g0_3: MotionEvent? = null

    /** Uptime of the last hover event that was sent again. */
    @JvmField
    var h0: Long = 0L

    /** Sends the last motion event to the view again. */
    @JvmField
    val k0_3: Runnable = Runnable {
        g0_3?.let { event ->
            val copy = MotionEvent.obtain(event)
            dispatchGenericMotionEvent(copy)
            copy.recycle()
        }
    }
}
