// Stand-in for the Moloco publisher SDK's ad info (com.moloco.sdk.publisher.MolocoAd) and the
// function that makes it for an ad unit.
package com.moloco.sdk.publisher

class MolocoAd(val adUnitId: String?) {
    /** The stand-in reports no price of its own. */
    val revenue: Float? get() = null
}

fun createAdInfo(adUnitId: String?): MolocoAd = MolocoAd(adUnitId)
