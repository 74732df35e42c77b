/*
 * Creates a banner slot as a child FrameLayout inside a host frame and adds ad views to it hidden.
 */
package app.placement

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

class BannerContainer(
    val frameLayout: FrameLayout,
    val height: Int,
    val verticalOffset: Int,
    val bannerPosition: Placement2,
) {
    /**
     * The slot is full width with a fixed height and takes its gravity from bannerPosition.code.
     * The offset goes on the top margin for TOP and the bottom margin for BOTTOM, so TOP with
     * offset 24 gives margins 0, 24, 0, 0, and other positions get none.
     */
    val layout = FrameLayout(frameLayout.context).apply {
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, height, bannerPosition.code).also {
            it.setMargins(
                0,
                if (bannerPosition == Placement2.TOP) verticalOffset else 0,
                0,
                if (bannerPosition == Placement2.BOTTOM) verticalOffset else 0
            )
        }
    }

    /**
     * layout is declared above, so it already exists when this init adds it to the host frame.
     */
    init {
        frameLayout.addView(layout)
    }

    /** The activity the banner is on (the frame's context may wrap it, as a theme wrapper does). */
    val context: Context
        get() = generateSequence(frameLayout.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } ?: frameLayout.context

    fun addView(adView: ViewGroup) {
        // Views start GONE, so adding an ad does not display it.
        adView.visibility = View.GONE
        val layoutParams = FrameLayout.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT,
            bannerPosition.code
        )
        layout.addView(adView, layoutParams)
    }

    fun addView(adView: ViewGroup, layoutParam: FrameLayout.LayoutParams) {
        adView.visibility = View.GONE
        layout.addView(adView, layoutParam)
    }

    fun addViewWithParams(adView: ViewGroup, layoutParam: FrameLayout.LayoutParams) = addView(adView, layoutParam)
}
