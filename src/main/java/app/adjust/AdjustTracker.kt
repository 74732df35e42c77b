/*
 * Bridges an analytics adapter to the Adjust SDK. doInitialize runs configureAdjust, hands a
 * TrackerTask to i_2.W0 on the app data scope, then enables Adjust and resolves queue, sending any
 * failure to queue.onError instead. Custom events go out under the session key or, without one,
 * under the event name. Ad revenue goes out only while state is enabled. Consent becomes an
 * AdjustConsent and is sent only when it differs from lastConsent.
 */
package app.adjust

import android.content.Context
import analytics.tracker.TrackerType as AdapterType
import analytics.tracker.AnalyticsAdapter
import app.ads.info.BidInfo
import app.ads.info.CustomEvent
import app.ads.info.ExtendedBidInfo
import app.ads.info.RevenueEventImpl
import app.ads.info.SessionInfo
import activity.ActivityTracker
import activity.ActivityTracker2 as ActivityTrackerImpl
import appdata.AppDataProvider
import appdata.AppDataSource
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustThirdPartySharing
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consent3.AnalyticsConsent
import consent.applies.Region
import errors.MissingTokenException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.logging.Level
import logging.LogHolder as LoggerHolder
import scope.holder.ScopeHolder
import tasks.TrackerTask

/**
 * Kotlin wrapper for Adjust SDK.
 */
class AdjustTracker(
    val context: Context,
    appDataProvider: AppDataSource,
    val activityTracker: ActivityTracker,
) : AnalyticsAdapter(AdapterType.ADJUST, true) {

    /**
     * Kept as AppDataProvider, but doInitialize casts it back to AppDataSource to reach the
     * component's scope provider.
     */
    val appDataProvider: AppDataProvider = appDataProvider

    var state = AdjustConfig2(true)

    /**
     * Null until the first consent is sent, so the first updateConsent call always reaches Adjust.
     */
    var lastConsent: AdjustConsent? = null

    override suspend fun prepare(context: Context) {
        Adjust.gdprForgetMe(context)
    }

    override fun pause() {
        super.pause()
        Adjust.setEnabled(false)
    }

    override fun resume() {
        super.resume()
        Adjust.setEnabled(true)
    }

    override fun doInitialize() {
        runCatching {
            configureAdjust(context = context)

            i_2.W0(
                (appDataProvider as AppDataSource).component.scopeProvider.scope(),
                null,
                TrackerTask(this, 14),
                3
            )

            // Reached only when configuration and scheduling did not throw, so Adjust is enabled
            // only after Adjust.onCreate has run.
            resume()
            queue.onSuccess(Unit)
        }.onFailure {
            // A MissingTokenException from configureAdjust ends here, as does any other exception
            // in the block, and resume is skipped.
            queue.onError(it)
        }
    }

    override fun accepts(event: CustomEvent): Boolean {
        // True when the session info is connected or the bare event name is a valid Adjust token;
        // a false result is logged at SEVERE before it is returned.
        return (event.eventInfo.isConnected() || AdjustEvent(event.event.name).isValid()).apply {
            if (!this) {
                val log = LoggerHolder.log
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "$tag Invalid event has no info: $event")
                }
            }
        }
    }

    override fun sendEvent(event: BidInfo, eventInfo: SessionInfo) {
        // A connected session supplies the token; otherwise the event name itself is tried as the
        // token.
        val token = if (eventInfo.isConnected()) {
            eventInfo.getKey()
        } else {
            val log = LoggerHolder.log
            if (log.enabled) {
                log.logger.log(
                    Level.WARNING,
                    "$tag Event ${event.name} has no adjust token, trying to send with event name: $event"
                )
            }
            event.name
        }

        val adjustEvent = AdjustEvent(token).apply {
            // Callback parameters are added only for a valid token, each value converted with
            // toString, or null when the bundle holds null.
            if (isValid()) {
                event.data.keySet().forEach { key ->
                    addCallbackParameter(key, event.data[key]?.toString())
                }
            }
        }

        Adjust.trackEvent(adjustEvent)
    }

    override fun sendRevenue(event: ExtendedBidInfo, eventInfo: SessionInfo) {
        // Reads the state property once, so the check and the work below use the same object.
        val state = state

        if (state.enabled) {
            // The cast expects a RevenueEventImpl; any other ExtendedBidInfo throws
            // ClassCastException.
            with(event as RevenueEventImpl) {
                // Only type 2 events are forwarded; other types are dropped without a log.
                if (type == 2) {
                    val adjustRevenue = AdjustAdRevenue("applovin_max_sdk").apply {
                        setRevenue(revenue, currency)
                        setAdRevenueNetwork(network)
                        setAdRevenueUnit(adUnitId)
                        setAdRevenuePlacement(placement)
                    }

                    Adjust.trackAdRevenue(adjustRevenue)
                }
            }
        }
    }

    override fun updateConsent(analyticsConsent: AnalyticsConsent) {
        // An EU region with the ADJUST entry true gives ("1", "1"); a non-EU region with no ADJUST
        // entry gives ("0", "0"), since a missing entry is not true.
        val consent = AdjustConsent(
            if (analyticsConsent.region == Region.EU) "1" else "0",
            if (analyticsConsent.trackerConsents[AdapterType.ADJUST] == true) "1" else "0"
        )

        // Data class equality compares both strings, so repeating an identical consent sends
        // nothing.
        if (consent == lastConsent) return

        val log = LoggerHolder.log
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "$tag updating consent: $consent")
        }

        val thirdPartySharing = AdjustThirdPartySharing(null).apply {
            // ad_personalization and ad_user_data both take the same consent value; only eea
            // reflects the region.
            addGranularOption("google_dma", "eea", consent.eeaValue)
            addGranularOption("google_dma", "ad_personalization", consent.consentValue)
            addGranularOption("google_dma", "ad_user_data", consent.consentValue)
        }

        Adjust.trackThirdPartySharing(thirdPartySharing)
        // Saved only after the sharing call, so a throw there keeps the old value and an identical
        // consent is tried again.
        lastConsent = consent
    }

    @Throws(MissingTokenException::class)
    fun configureAdjust(context: Context) {
        // A missing or empty token throws MissingTokenException, which doInitialize turns into
        // queue.onError.
        val token = q_2.n0(context, "com.lorrafen.AdjustAppToken")
            ?.takeIf { it.isNotEmpty() } ?: throw MissingTokenException()

        // Sandbox when q_2.f0 returns true, production otherwise.
        val environment = if (q_2.f0(context)) {
            AdjustConfig.ENVIRONMENT_SANDBOX
        } else {
            AdjustConfig.ENVIRONMENT_PRODUCTION
        }

        val adjustConfig = AdjustConfig(context, token, environment).apply {
            setSendInBackground(true)

            // The Facebook app id is set only when present and non-empty.
            q_2.n0(context, "com.facebook.sdk.ApplicationId")
                ?.takeIf { it.isNotEmpty() }?.let(this::setFbAppId)
        }

        Adjust.onCreate(adjustConfig)

        val tracker = activityTracker as ActivityTrackerImpl
        // When an activity is already resumed, Adjust.onResume is called here at setup time
        // instead of waiting for a lifecycle event.
        if (tracker.resumedActivity != null) Adjust.onResume()

        // Forward activity lifecycle events to Adjust for the lifetime of the scope
        tracker.events.onEach(AdjustFlowAction(2, null)).launchIn(ScopeHolder.scope)
    }
}
