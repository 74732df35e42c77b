/*
 * Sends consent-screen analytics events. openUrl names the event after the screen, copies the
 * consent states' attributes onto it, adds the link fields, and passes the built event on with
 * EventTracker.
 */
package consent2

import app.ads.info.EventBuilder
import app.consent10.CompositeConsentStateProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consentstate.ConsentStateProvider
import app.consent7.ReceiverRegistrar
import analytics.tracker.AnalyticsTracker
import analytics.tracker.EventTracker

class ConsentStatusHandler(
    consentInfoProvider: CompositeConsentStateProvider,
) : ReceiverRegistrar(consentInfoProvider) {

    val consentInfo: ConsentStateProvider = consentInfoProvider
    /**
     * EventTracker is a shared object, so every handler reports to the same tracker.
     */
    val consentStore: AnalyticsTracker = EventTracker

    /**
     * Sends the action event of [screen] for a link the user opened there, with the consent
     * states' attributes and the link's [url].
     */
    fun openUrl(url: String, screen: String) {
        // For a screen of "settings" this gives the event name gdpr_settings_action.
        val event = EventBuilder("gdpr_${screen}_action")
        consentInfo.applyTo(event)
        event.put("open_url", "action")
        event.put(url, "url")
        q_2.k1(event.build(), consentStore)
    }

    companion object {
        @JvmStatic
        fun consentStatusName(allAccepted: Boolean?): String = when (allAccepted) {
            true -> "all accepted"
            false -> "all rejected"
            null -> "partial"
        }
    }
}
