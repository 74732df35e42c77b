// Stand-in for com.applovin.sdk.AppLovinMediationProvider: the mediation provider names.
package com.applovin.sdk

object AppLovinMediationProvider {
    const val MAX: String = "max"
}
