// Stand-in for io.bidmachine.models.AuctionResult: the price a loaded BidMachine ad won at (in the
// units the request's floors were given in) and its creative.
package io.bidmachine.models

class AuctionResult(val price: Double, val creativeId: String?)
