package com.lorrafen.web.utils

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

/** URLs of the game's own web services. */
object HostUtils {

    /**
     * The ML interstitial delay endpoint: the test host for debuggable builds; the
     * lorrafen.ml.host property replaces either host.
     */
    @JvmStatic
    fun getInterstitialMlUrl(context: Context): String =
        (System.getProperty("lorrafen.ml.host")
            ?: if (q_2.f0(context)) "https://ml-test.gamestudio.example" else "https://ml.gamestudio.example") +
            "/api/v1/interstitial/delay"
}
