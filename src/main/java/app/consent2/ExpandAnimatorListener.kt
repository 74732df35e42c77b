/*
 * Holds a view at a fixed height while an expand or collapse animation runs, then returns it to
 * WRAP_CONTENT.
 */
package app.consent2

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

internal class ExpandAnimatorListener(
        private val view: View,
        private val targetHeight: Int,
        private val expandable: Expandable,
        private val holder: ExpandableViewHolder) : Animator.AnimatorListener {

    var wasCancelled = false

    override fun onAnimationStart(animation: Animator) {
        view.updateLayoutParams { height = targetHeight }
        wasCancelled = false
    }

    override fun onAnimationEnd(animation: Animator) {
        view.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        // Android also calls onAnimationEnd after a cancel; only an uncancelled end hides a
        // collapsed item's details and clears runningAnimator.
        if (!wasCancelled) {
            if (!expandable.isExpanded) {
                holder.detailsView.visibility = View.GONE
            }
            holder.runningAnimator = null
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        wasCancelled = true
    }

    override fun onAnimationRepeat(animation: Animator) = Unit
}
