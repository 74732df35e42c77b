// Stand-in for com.applovin.mediation.MaxAdRequestListener: told when an ad request starts.
package com.applovin.mediation

fun interface MaxAdRequestListener {
    fun onAdRequestStarted(adUnitId: String?)
}
