// Stand-in for com.applovin.mediation.MaxAdFormat: the MAX ad formats.
package com.applovin.mediation

enum class MaxAdFormat(val label: String) {
    BANNER("BANNER"),
    LEADER("LEADER"),
    MREC("MREC"),
    INTERSTITIAL("INTER"),
    REWARDED("REWARDED"),
}
