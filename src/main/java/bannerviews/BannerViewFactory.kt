package bannerviews

import android.content.Context
import android.content.res.Resources
import app.ads.BidSource
import app.ads.banner.BannerHeightController
import app.ads.di.ProviderDi
import app.placement.BaseBannerController
import bannerconfig.AdLoadResult
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import kotlin.math.roundToInt

/**
 * Makes the banner views from the banner [config], with the app's [resources] and [context]; as the
 * banner height controller it says whether banners of a bid source are adaptive, and how high the
 * banner container is.
 */
internal class BannerViewFactory(
    var config: AdLoadResult,
    override val resources: Resources,
    val context: Context,
) : ProviderDi.BannerHeightController, BannerHeightController {
    /** Mediated banners follow the mediator config's adaptive switch; post-bid banners the post-bid config's. */
    override fun isEnabledFor(adProvider: BidSource): Boolean = when (adProvider) {
        BidSource.MEDIATOR -> config.mediatorConfig.adaptive
        else -> config.dalvaVel.isAdaptive
    }

    override fun isAdaptive(source: BidSource): Boolean = isEnabledFor(source)

    /** The last container height worked out by [heightFor]. */
    override var cachedHeight: Int? = null
        private set

    override val cachedWidth: Int? = null

    /** Post-bid networks are the "_dalvavel" ones; the rest come through the mediator. */
    override val directNetworks: Set<AdNetwork> = AdNetwork.values().filterNot { it.name.endsWith("_DALVAVEL") }.toSet()

    override val bannerEnabled: Boolean
        get() = config.mediatorConfig.adaptive

    override val dalvaVelNetworks: Set<AdNetwork> = AdNetwork.values().filter { it.name.endsWith("_DALVAVEL") }.toSet()

    override val fullscreenEnabled: Boolean
        get() = config.dalvaVel.isAdaptive

    override fun onBannerStateChanged(banner: BaseBannerController, state: Int) {
        if (state == BaseBannerController.STATE_SHOWING) banner.updateBannerSize(this)
    }

    /** 90dp on a tablet, 50dp otherwise, in pixels. */
    override fun heightFor(context: Context, source: BidSource?): Int {
        val heightDp = if (q_2.N0(context)) 90 else 50
        val height = (heightDp * context.resources.displayMetrics.density).roundToInt()
        cachedHeight = height
        return height
    }
}
