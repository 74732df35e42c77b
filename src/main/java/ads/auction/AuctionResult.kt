package ads.auction

/** How a post-bid auction ends: [Success] with the winning ad, or [Fail] with the reason. */
abstract class AuctionResult
