// Stand-in for com.inmobi.ads.listeners.BannerAdEventListener: an InMobi banner's callbacks, doing nothing by default.
package com.inmobi.ads.listeners

import com.inmobi.ads.InMobiBanner

abstract class BannerAdEventListener {
    open fun onAdClicked(inMobiBanner: InMobiBanner, map: Map<Any, Any>?) {}
}
