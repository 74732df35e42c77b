/*
 * Reports InMobi banner clicks by moving the wrapped banner to state 2. The click map is ignored.
 */
package app.tabs

import app.ads.adapter.BannerWrapper
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

internal class InMobiBannerClickListener(
    /**
     * The notify for the [onAdClicked] event.
     */
    private val callback: BannerWrapper
) : BannerAdEventListener() {

    override fun onAdClicked(inMobiBanner: InMobiBanner, map: Map<Any, Any>?) {
        callback.transitionTo(2)
    }
}
