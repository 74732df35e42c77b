// Stand-in for the Adjust SDK's AdjustThirdPartySharing: granular sharing options by partner.
package com.adjust.sdk

class AdjustThirdPartySharing(val isEnabled: Boolean?) {
    val granularOptions = LinkedHashMap<String, MutableMap<String, String>>()

    fun addGranularOption(partnerName: String, key: String, value: String) {
        granularOptions.getOrPut(partnerName) { LinkedHashMap() }[key] = value
    }
}
