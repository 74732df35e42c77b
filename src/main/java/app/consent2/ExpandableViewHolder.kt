/*
 * Animates a RecyclerView row between its collapsed and expanded heights when the state of its
 * Expandable changes. updateExpansion stores the bound item in itemView.tag, which lets it tell a
 * rebind to a different item (visibility set at once, no animation) from a state change on the
 * same item. For a change, it measures the row's natural height with the new details visibility
 * and runs a 300 ms ValueAnimator from the current height to that height. HeightUpdateListener
 * receives each frame and ExpandAnimatorListener the lifecycle events, while runningAnimator holds
 * the current animation so that the next call can cancel it.
 */
package app.consent2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import animation.HeightUpdateListener

abstract class ExpandableViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract val detailsView: View
    abstract val indicatorView: ImageView

    /**
     * The animator last started by this holder; the animated branch is also taken while it is
     * non-null.
     */
    var runningAnimator: Animator? = null

    fun updateExpansion(expandable: Expandable) {
        // Compares the previous tag with equals, so the first bind (tag null) or a different item
        // counts as new data.
        val dataChanged = (itemView.tag != expandable)
        itemView.tag = expandable
        indicatorView.isActivated = expandable.isExpanded
        // Animate only when the same item is rebound with a new state, or an animation is still running
        if (
            ((detailsView.isVisible != expandable.isExpanded) && !dataChanged)
            || (runningAnimator != null)
        ) {
            val fromHeight = itemView.height
            val targetView = detailsView
            detailsView.isVisible = expandable.isExpanded
            // An exact current width and an unspecified height make measuredHeight the row's
            // natural height with the new details visibility.
            itemView.measure(
                View.MeasureSpec.makeMeasureSpec(itemView.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val toHeight = itemView.measuredHeight
            // When collapsing, the details are shown again so they stay drawn while the height
            // shrinks from fromHeight.
            if (!expandable.isExpanded) {
                detailsView.isVisible = true
            }
            val animator = ValueAnimator.ofInt(fromHeight, toHeight)
            if (!ViewCompat.isAttachedToWindow(itemView)) {
                if (animator.isRunning) {
                    animator.end()
                }
            } else {
                // Detaching ends a running animation so it stops resizing a view that may be
                // recycled; the listener is removed on detach or when the animation ends.
                val attachListener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) = Unit
                    override fun onViewDetachedFromWindow(v: View) {
                        itemView.removeOnAttachStateChangeListener(this)
                        if (animator.isRunning) {
                            animator.end()
                        }
                    }
                }
                itemView.addOnAttachStateChangeListener(attachListener)
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        itemView.removeOnAttachStateChangeListener(attachListener)
                    }
                })
            }

            animator.addUpdateListener(HeightUpdateListener(itemView, targetView))
            animator.addListener(ExpandAnimatorListener(itemView, fromHeight, expandable, this))
            animator.duration = 300L
            // Cancelling the previous animator first keeps two animators from driving the same
            // row's height at once.
            runningAnimator?.cancel()
            runningAnimator = animator
            animator.start()
            // On a detached row the animation is skipped: end() jumps to toHeight at once and
            // fires the end callbacks.
            if (!ViewCompat.isAttachedToWindow(itemView)) {
                animator.end()
            }
        } else {
            // With no animation, visibility is set only for a new item; a same-item call whose
            // state already matches leaves the view as it is.
            if (dataChanged) {
                detailsView.isVisible = expandable.isExpanded
            }
        }
    }
}
