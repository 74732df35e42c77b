package app.compose

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The cancellation handler of a post-bid load, one class for the loaders by [kind]: while the
 * load is still pending ([isPending] set), the ad it was loading is released (18: a Fyber spot,
 * 22: a Moloco banner).
 */
class MultiCallback(
    val adLoader: Any,
    val isPending: AtomicBoolean,
    val adView: Any,
    val kind: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!isPending.get()) return
        when (kind) {
            18 -> (adView as InneractiveAdSpot).destroy()
            22 -> (adView as com.moloco.sdk.publisher.Banner).destroy()
        }
    }
}
