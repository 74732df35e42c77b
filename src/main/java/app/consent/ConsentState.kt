package app.consent

import ad.mediation.BannerSizeProvider
import android.content.Context
import app.ads.BidSource
import com.google.android.gms.ads.AdSize

/**
 * The ads layer's device facts: the current time, and the banner size for the screen (a
 * leaderboard on tablets, a standard banner elsewhere).
 */
open class ConsentState : BannerSizeProvider {

    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    override fun resolveAdSize(context: Context, bidSource: BidSource): AdSize =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) AdSize.LEADERBOARD else AdSize.BANNER
}
