// Stand-in for com.applovin.mediation.MaxAdRevenueListener: told of the revenue of each impression.
package com.applovin.mediation

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}
