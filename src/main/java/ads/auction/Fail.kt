/*
 * Auction result that carries only an error message string.
 */
package ads.auction

internal data class Fail(
    val error: String
) : AuctionResult()
