/*
 * Acts on each tracker event through the navigator's host activity, and the navigator must be an
 * ActivityNavigator or the cast throws. A CloseEvent finishes the host, an OpenLinkEvent passes
 * the host and its URL on, and other events are ignored.
 */
package app.lanvitec.ui

import app.lanvitec.navigation.LanviTecNavigator
import app.lanvitec.navigation.impl.ActivityNavigator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(
    private val navigator: LanviTecNavigator,
) : FlowCollector<LanviTecTracker> {

    override suspend fun emit(value: LanviTecTracker) {
        when (value) {
            is OpenLinkEvent -> q_2.Y0((navigator as ActivityNavigator).host, value.url)
            is CloseEvent -> (navigator as ActivityNavigator).host.finish()
            else -> {}
        }
    }
}
