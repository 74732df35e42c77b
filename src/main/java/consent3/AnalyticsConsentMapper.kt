package consent3

import analytics.tracker.TrackerType
import app.privacy.ConsentStatus
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.applies.AppliesProvider
import easyconsent.ConsentStatus as EasyConsentStatus
import consentlog.ConsentLogHolder
import io.reactivex.functions.Function
import logging.DebugLogger

/**
 * Maps a consent change to the analytics consent of [owner]'s current states. Adjust and Firebase
 * follow their e-privacy permissions, Facebook the GDPR consent and the event server the accepted
 * terms; outside the GDPR region every tracker may run. [kind] 0 is the only mapping.
 */
class AnalyticsConsentMapper(val owner: ConsentManager, val kind: Int) : Function<Any, AnalyticsConsent> {

    override fun apply(change: Any): AnalyticsConsent {
        val privacyState = owner.privacyState
        val gdprRegion = privacyState.isGdprRegion()
        val trackerConsents = mapOf(
            TrackerType.ADJUST to privacyState.isAnalyticsAllowed(AnalyticsData.ADJUST),
            TrackerType.FIREBASE to privacyState.isAnalyticsAllowed(AnalyticsData.FIREBASE),
            TrackerType.FACEBOOK to (!gdprRegion || owner.gdprState.status == ConsentStatus.ACCEPTED),
            TrackerType.ETS to (!gdprRegion || owner.regionState.status == EasyConsentStatus.ACCEPTED),
        )
        return AnalyticsConsent(
            (owner.regionProvider as AppliesProvider).region,
            trackerConsents,
            owner.isInitialCheckPassed(),
        )
    }

    companion object {
        /** The consent modules' logger. */
        @JvmField
        val logger: DebugLogger = ConsentLogHolder.log
    }
}
