package appui

import android.view.View

/** Helpers of the alert dialog's layout. */
object AlertLayouts {
    /**
     * Shows the up indicator while [view] can scroll up and the down indicator while it can scroll
     * down; a missing indicator is skipped.
     */
    @JvmStatic
    fun updateScrollIndicators(view: View, upIndicator: View?, downIndicator: View?) {
        upIndicator?.visibility = if (view.canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
        downIndicator?.visibility = if (view.canScrollVertically(1)) View.VISIBLE else View.INVISIBLE
    }
}
