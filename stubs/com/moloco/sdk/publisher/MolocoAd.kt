// Stand-in for the Moloco publisher SDK's ad info (com.moloco.sdk.publisher.MolocoAd) and the
// function that makes it for an ad unit.
package com.moloco.sdk.publisher

class MolocoAd(val adUnitId: String?)

fun createAdInfo(adUnitId: String?): MolocoAd = MolocoAd(adUnitId)
