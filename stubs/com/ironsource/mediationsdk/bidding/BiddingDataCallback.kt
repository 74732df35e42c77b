// Stand-in for ironSource's BiddingDataCallback: a network's bidding data, or why it has none.
package com.ironsource.mediationsdk.bidding

interface BiddingDataCallback {
    fun onSuccess(biddingData: @JvmSuppressWildcards Map<String, Any>)
    fun onFailure(error: String)
}
