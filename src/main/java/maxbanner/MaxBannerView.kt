package maxbanner

import android.app.Activity
import app.adunit.TypedAdUnit
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView

/**
 * A MAX banner view that remembers which of the banner ad units it was made for; [active] while a
 * load or a loaded banner holds it.
 */
class MaxBannerView(
    val adUnit: TypedAdUnit,
    adFormat: MaxAdFormat,
    activity: Activity,
) : MaxAdView(adUnit.id, adFormat, activity) {
    val active = java.util.concurrent.atomic.AtomicBoolean(false)
}
