// Stand-in for Google Mobile Ads' MobileAds: keeps the app-wide ad audio setting. It contacts
// nothing.
package com.google.android.gms.ads

object MobileAds {
    @Volatile
    private var appMuted = false

    @JvmStatic
    fun setAppMuted(muted: Boolean) {
        appMuted = muted
    }
}
