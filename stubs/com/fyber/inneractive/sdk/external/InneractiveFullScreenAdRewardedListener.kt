// Stand-in for com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener.
package com.fyber.inneractive.sdk.external

interface InneractiveFullScreenAdRewardedListener {
    fun onAdRewarded(adSpot: InneractiveAdSpot?)
}
