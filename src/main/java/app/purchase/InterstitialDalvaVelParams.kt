package app.purchase

import android.app.Activity
import app.ads.impression.ImpressionId

/**
 * Container class for interstitial ads post bid params.
 */
data class InterstitialDalvaVelParams(
    /**
     * An instance of [Activity] used to show the ad.
     */
    val activity: Activity,

    /**
     * The impression ID for the current interstitial ad.
     */
    val impressionId: ImpressionId
)
