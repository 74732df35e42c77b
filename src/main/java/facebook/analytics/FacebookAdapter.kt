/*
 * Sends analytics events and purchase revenue to the Facebook SDK, and switches the SDK's
 * advertiser-ID collection and automatic event logging on and off. prepare starts the adapter
 * paused. doInitialize starts the SDK and completes queue through the init callback. updateConsent
 * replaces any earlier consent subscription with new handlers: they resume when the consent entry
 * for config is true, and pause otherwise or on error.
 */
package facebook.analytics

import android.content.Context
import app.ads.info.BidInfo
import app.ads.info.ExtendedBidInfo
import app.ads.info.RevenueEventImpl
import app.ads.info.SessionInfo
import analytics.tracker.AnalyticsAdapter
import analytics.tracker.TrackerType as LoggerProvider
import io.reactivex.disposables.Disposable as StreamSubscription
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.moloco.sdk.internal.publisher.nativead.i_2
import consent3.AnalyticsConsent
import java.math.BigDecimal
import java.util.Currency

internal class FacebookAdapter(
    private val context: Context
) : AnalyticsAdapter(LoggerProvider.FACEBOOK, true) {

    private var consentJob: StreamSubscription? = null
    /**
     * Lazy, so the app events logger is created only on the first event or purchase.
     */
    private val loggerLazy = lazy { AppEventsLogger.newLogger(context) }

    override suspend fun prepare(
        context: Context
    ) {
        // Collection stays off until a consent update resumes it.
        pause()
    }

    override fun pause() {
        super.pause()
        FacebookSdk.setAdvertiserIDCollectionEnabled(false)
        FacebookSdk.setAutoLogAppEventsEnabled(false)
    }

    override fun resume() {
        super.resume()
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
    }

    override fun doInitialize() {
        runCatching {
            // Success is signalled only inside the SDK's init callback. An exception from
            // sdkInitialize goes to queue.onError instead.
            FacebookSdk.sdkInitialize(context) {
                queue.onSuccess(Unit)
            }
        }.onFailure { queue.onError(it) }
    }

    override fun sendEvent(
        event: BidInfo,
        eventInfo: SessionInfo
    ) {
        loggerLazy.value.logEvent(event.getName(), event.getData())
    }

    override fun sendRevenue(
        revenueEvent: ExtendedBidInfo,
        eventInfo: SessionInfo
    ) {
        val revenueEvent = revenueEvent as RevenueEventImpl
        // Only revenue of type 1 is logged as a purchase, and other types are dropped.
        // Currency.getInstance throws if the currency code is not one it accepts.
        if (revenueEvent.type == 1) {
            loggerLazy.value.logPurchase(
                BigDecimal.valueOf(revenueEvent.revenue),
                Currency.getInstance(revenueEvent.currency)
            )
        }
    }

    override fun updateConsent(consent: AnalyticsConsent) {
        // The earlier subscription is disposed, so only the handlers for the latest consent stay
        // active.
        consentJob?.let {
            if (!it.isDisposed()) {
                it.dispose()
            }
        }
        consentJob = i_2.V0(
            queue,
            { _: Throwable -> pause() },
            { consentJob = null },
            { _: Any? -> if (consent.trackerConsents[config] == true) resume() else pause() }
        )
    }
}
