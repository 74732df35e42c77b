/*
 * Sends an ad_interstitial_limited analytics event carrying the placement, the given reason and,
 * when present, the time in whole seconds.
 */
package app.interstitial2

import app.ads.info.EventBuilder
import app.interstitial3.InterstitialAdapter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.concurrent.TimeUnit

internal class LimitedEventLogger(
    private val controller: InterstitialController,
    private val placement: String,
) : (String, Long?) -> Unit {
    override fun invoke(reason: String, time: Long?) {
        val analytics = controller.analytics as InterstitialAdapter
        val event = EventBuilder("ad_interstitial_limited")
        // The sink fills the event and metrics receives it before placement, reason and time are
        // added.
        analytics.eventSink.fillEvent(event, null)
        analytics.metrics.onEvent(event)
        event.put(placement, "placement")
        event.put(reason, "reason")
        if (time != null) {
            // TimeUnit.convert truncates, so 2500 ms becomes 2 seconds.
            val seconds = TimeUnit.SECONDS.convert(time, TimeUnit.MILLISECONDS)
            event.bundle.putLong("time_1s", seconds)
        }
        q_2.k1(event.build(), analytics.adInfo)
    }
}
