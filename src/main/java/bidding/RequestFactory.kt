package bidding

/** What a post-bid loader builds its auctions from: the bidders, see bidsource.BidSource. */
interface RequestFactory
