package app.purchase

import app.ads.AdFormat
import bidding.provider.BidProvider
import bidding.BaseBidder
import common.ConsentState

// A type of 1 selects rewarded ads, any other value interstitial ads
abstract class FullScreenDalvaVelAdapter<P>(
    bidProvider: BidProvider,
    calendar: ConsentState,
    type: Int
) : BaseBidder<P>(if (type != 1) AdFormat.INTERSTITIAL else AdFormat.REWARDED, bidProvider, calendar)
