// Stand-in for com.inmobi.compliance.InMobiPrivacyCompliance: keeps the do-not-sell flag.
package com.inmobi.compliance

object InMobiPrivacyCompliance {
    var doNotSell: Boolean = false
        private set

    @JvmStatic
    fun setDoNotSell(value: Boolean) {
        doNotSell = value
    }
}
