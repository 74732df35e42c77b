/*
 * Yields the view itself, then, for a ViewGroup, everything descendantViews yields, run as a
 * sequence block through SwitchIterable.
 */
package app.view.iter

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

internal suspend fun SequenceScope<Any?>.attachedViews(view: View) {
    yield(view)
    if (view is ViewGroup) {
        yieldAll(SwitchIterable(descendantViews(view), 4))
    }
}
