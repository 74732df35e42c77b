// Stand-in for Google Mobile Ads' MobileAds: keeps the app-wide ad audio setting, and initializes,
// completing at once through the SDK's listener. It contacts nothing.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @Volatile
    private var appMuted = false

    @JvmStatic
    fun setAppMuted(muted: Boolean) {
        appMuted = muted
    }

    @Volatile
    private var initialized = false

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener?) {
        initialized = true
        listener?.onInitializationComplete(object : InitializationStatus {})
    }
}
