// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdRequest: an Ad Manager request.
package com.google.android.gms.ads.admanager

/**
 * Custom targeting is a Map here; the SDK returns a Bundle.
 */
class AdManagerAdRequest private constructor(val customTargeting: Map<String, String>) {
    class Builder {
        private val targeting = LinkedHashMap<String, String>()

        fun addCustomTargeting(key: String, value: String): Builder = apply { targeting[key] = value }

        fun build(): AdManagerAdRequest = AdManagerAdRequest(targeting.toMap())
    }
}
