/*
 * Wraps a target as an RxJava Action whose run chooses the work by kind, casting the target to
 * match.
 */
package app.interstitial2

import ads.mediation.RewardedLoader
import io.reactivex.functions.Action as a_2

internal class TaskRunner(
    private val target: Any,
    private val kind: Int,
) : a_2 {

    override fun run() = when (kind) {
        0 -> (target as InterstitialController).run {
            if (lanviTecFactory.canShow(null)) {
                loadLanviTec()
            }
            loadMediator()
        }
        1 -> (target as RewardedLoader).run {
            // Unlike kind 0, this loads LanviTec without checking canShow.
            loadLanviTec()
            loadMediator()
        }
        else -> (target as () -> Unit).invoke()
    }
}
