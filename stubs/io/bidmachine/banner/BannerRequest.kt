// Stand-in for io.bidmachine.banner.BannerRequest: a BidMachine banner request with its price floors.
package io.bidmachine.banner

import io.bidmachine.AdRequest
import io.bidmachine.PriceFloorParams

class BannerRequest(priceFloorParams: PriceFloorParams?) : AdRequest(priceFloorParams)
