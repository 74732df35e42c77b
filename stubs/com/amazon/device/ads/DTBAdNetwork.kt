// Stand-in for com.amazon.device.ads.DTBAdNetwork: the mediators Amazon bids are passed to.
package com.amazon.device.ads

enum class DTBAdNetwork { MAX, GOOGLE_AD_MANAGER, OTHER }
