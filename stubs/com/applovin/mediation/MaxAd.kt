// Stand-in for com.applovin.mediation.MaxAd: a loaded MAX ad as the SDK's callbacks hand it over.
package com.applovin.mediation

interface MaxAd {
    val adUnitId: String
    val format: MaxAdFormat
    /** Revenue of one impression, in USD. */
    val revenue: Double
    val networkName: String
    val networkPlacement: String?
    val creativeId: String?
    val placement: String?
    val waterfall: MaxAdWaterfallInfo?
}
