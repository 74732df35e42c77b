package app.purchase

import app.ads.AdFormat
import app.collections.BidProvider
import bidding.BaseBidder
import common.ConsentState

// A type of 1 selects rewarded ads, any other value interstitial ads
internal abstract class FullScreenDalvaVelAdapter(
    bidProvider: BidProvider,
    calendar: ConsentState,
    type: Int
) : BaseBidder(if (type != 1) AdFormat.INTERSTITIAL else AdFormat.REWARDED, bidProvider, calendar)
