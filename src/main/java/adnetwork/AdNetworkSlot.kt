/*
 * Groups an ad network with its MAX ad format, an ad format derived from that format by q_2.u1, a
 * new item store, the default ad tracker and a mutable timestamp that starts at zero.
 */
package adnetwork

import app.ads.AdFormat
import app.analytics.adapter.AdTracker
import app.analytics.adapter.DefaultAdTracker
import app.store.ItemStore
import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

internal class AdNetworkSlot(
    val network: AdNetwork,
    val adFormat: MaxAdFormat
) {

    val renderer: AdFormat = q_2.u1(adFormat)

    val store: ItemStore = ItemStore()

    val provider: AdTracker = DefaultAdTracker

    var timestamp: Long = 0L

}
