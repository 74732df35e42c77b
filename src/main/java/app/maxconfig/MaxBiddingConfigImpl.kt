/*
 * Plain value holder for bidding settings: enabled flag, ad unit id, a list of floors and a wait
 * flag.
 */
package app.maxconfig

data class MaxBiddingConfigImpl(
    val isEnabled: Boolean,
    val biddingAdUnitId: String,
    val floors: List<Double>,
    val waitBidding: Boolean,
)
