/*
 * Turns one network initialization outcome into an "ad_adnetwork_init" analytics event and hands
 * the built event, together with the tracker, to q_2.k1.
 */
package adnetwork.init

import analytics.tracker.AnalyticsTracker
import app.ads.info.EventBuilder
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

internal class InitAnalyticsReporter(
    private val analytics: AnalyticsTracker,
) {
    fun reportInit(
        adNetwork: AdNetwork,
        startTime: Long,
        delta: Long,
        success: Boolean,
        initType: Int,
        issue: String?,
    ) {
        val builder = EventBuilder("ad_adnetwork_init")
        builder.putString(adNetwork.value, "networkName")
        builder.params.putLong("start", startTime)
        builder.params.putLong("delta", delta)
        builder.putInt(initType, "type")
        // Success is sent as 1 or 0. The issue is added only when it is non-null, so a failure
        // with a null source carries no issue field.
        builder.putInt(if (success) 1 else 0, "success")
        issue?.let { builder.putString(it, "issue") }
        q_2.k1(builder.build(), analytics)
    }
}
