// Stand-in for com.applovin.mediation.MaxMediatedNetworkInfo: a network MAX mediates.
package com.applovin.mediation

interface MaxMediatedNetworkInfo {
    val name: String
}
