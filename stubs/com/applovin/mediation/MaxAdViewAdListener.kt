// Stand-in for com.applovin.mediation.MaxAdViewAdListener: a MAX banner view's callbacks (those of
// a MAX ad, and expand/collapse).
package com.applovin.mediation

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}
