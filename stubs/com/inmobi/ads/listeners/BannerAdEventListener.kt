// Stand-in for com.inmobi.ads.listeners.BannerAdEventListener: an InMobi banner's callbacks, doing nothing by default.
package com.inmobi.ads.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner

abstract class BannerAdEventListener {
    open fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {}

    open fun onAdLoadFailed(inMobiBanner: InMobiBanner, inMobiAdRequestStatus: InMobiAdRequestStatus) {}

    open fun onAdClicked(inMobiBanner: InMobiBanner, map: Map<Any, Any>?) {}
}
