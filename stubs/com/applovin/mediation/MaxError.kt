// Stand-in for com.applovin.mediation.MaxError: why a MAX load or show failed.
package com.applovin.mediation

interface MaxError {
    val code: Int
    val message: String
    val waterfall: MaxAdWaterfallInfo?
}
