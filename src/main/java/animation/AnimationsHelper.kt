package animation

import android.content.Context
import android.view.View

/**
 * Fades views in and out over the platform's short animation time.
 */
class AnimationsHelper(val context: Context) {

    private val duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    /** Shows [view] and fades it from transparent to opaque. */
    fun fadeIn(view: View) {
        view.animate().cancel()
        // A fade-out of this view that the cancel stops never runs its end action.
        if (view === dismissingView) isDismissing = false
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).setListener(null)
    }

    /** Whether a fade-out runs; [endAction] still sees it set. */
    var isDismissing = false
        private set

    /** The view that the last fade-out hides. */
    private var dismissingView: View? = null

    /** Fades [view] out, then hides it and runs [endAction], if any. */
    fun fadeOut(endAction: (() -> Unit)?, view: View) {
        view.animate().cancel()
        isDismissing = true
        dismissingView = view
        view.animate().alpha(0f).setDuration(duration).withEndAction {
            view.visibility = View.GONE
            endAction?.invoke()
            isDismissing = false
        }
    }
}
