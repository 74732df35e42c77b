package ads.banner

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The post-bid block of one precache load cycle: the auction above [price], then its end. */
internal class PrecacheLoadCoroutine(
    private val banner: PrecacheDalvaVelBanner,
    private val price: Double?,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        banner.awaitDalvaVel(price)
    }
}
