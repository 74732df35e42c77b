// Stand-in for com.applovin.mediation.MaxAdWaterfallInfo: the networks one MAX load tried.
package com.applovin.mediation

interface MaxAdWaterfallInfo {
    val loadedAd: MaxAd?
    val networkResponses: List<MaxNetworkResponseInfo>
    val latencyMillis: Long
}
