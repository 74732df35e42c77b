// Stand-in for com.google.android.gms.ads.AdError: why a Google ad failed to load or show.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "AdError(code=$code, message=$message, domain=$domain)"
}
