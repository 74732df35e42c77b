// Stand-in for io.bidmachine.banner.SimpleBannerListener: a BidMachine banner listener whose callbacks do nothing by default.
package io.bidmachine.banner

open class SimpleBannerListener {
    open fun onAdClicked(ad: BannerView) {}
}
