package maxbanner

import android.app.Activity
import app.adunit.TypedAdUnit
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView

/**
 * A MAX banner view that remembers which of the banner ad units it was made for.
 */
class MaxBannerView(
    val adUnit: TypedAdUnit,
    adFormat: MaxAdFormat,
    activity: Activity,
) : MaxAdView(adUnit.id, adFormat, activity)
