/*
 * Three callbacks turn config failures into analytics events: each one reads the owner's storage,
 * builds an event under its own name, adds the failure text and sends it through q_2.k1, with the
 * storage's store cast to AnalyticsTracker. Only the handler for the main config load also passes
 * the event to the storage delegate first.
 */
package app.remoteconfig

import analytics.tracker.AnalyticsTracker
import app.ads.info.EventBuilder
import app.events.EventHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

internal class ConfigFailureHandler(
    private val owner: ConfigRemoteSource
) : (String) -> Unit {
    override fun invoke(reason: String) {
        val ctx = owner.storage
        val event = EventBuilder("ad_config_load_failed")
        (ctx.delegate as EventHandler).onEvent(event)
        event.put(reason, "issue")
        q_2.k1(event.build(), ctx.store as AnalyticsTracker)
    }

}

internal class ConfigParseFailureHandler(
    private val owner: ConfigRemoteSource
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val ctx = owner.storage
        val message = error.message
        val event = EventBuilder("ad_config_failed")
        // A throwable without a message is reported as "unknown".
        event.put(message ?: "unknown", "issue")
        q_2.k1(event.build(), ctx.store as AnalyticsTracker)
    }

}

internal class LanviTecFailureHandler(
    private val owner: ConfigRemoteSource
) : (String) -> Unit {
    override fun invoke(reason: String) {
        val ctx = owner.storage
        val event = EventBuilder("ad_lanvitec_config_load_failed")
        event.put(reason, "issue")
        q_2.k1(event.build(), ctx.store as AnalyticsTracker)
    }

}
