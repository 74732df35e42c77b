/*
 * Wraps a loaded mediated interstitial together with its waterfall entry and optional revenue as a
 * mediator success.
 */
package app.mediator

import interstitial.NetworkInterstitial as MediatedInterstitial
import ads.waterfall.WaterfallInfo
import app.mediator.core.MediatorSuccess
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import java.util.Locale

internal class InterstitialSuccess(
    ad: MediatedInterstitial, override val network: WaterfallInfo, override val revenue: Double?
) : MediatorSuccess, InterstitialMediatorResult {

    override val ad: InterstitialImpl = ad

    override fun toString(): String {
        // Locale.ROOT keeps the upper-casing independent of the device locale.
        return "Success: ${ad.impressionData.network.value.uppercase(Locale.ROOT)}"
    }
}
