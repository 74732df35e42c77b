package app.adjust

import android.app.Activity
import com.adjust.sdk.Adjust

/**
 * Forwards activity lifecycle events to Adjust (kind 2): resumed (102) and paused (200).
 */
class AdjustFlowAction(private val kind: Int, private val target: Any?) : suspend (Pair<Int, Activity>) -> Unit {
    override suspend fun invoke(event: Pair<Int, Activity>) {
        when (event.first) {
            102 -> Adjust.onResume()
            200 -> Adjust.onPause()
        }
    }
}
