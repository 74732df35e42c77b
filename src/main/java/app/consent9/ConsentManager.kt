/*
 * Keeps GDPR analytics consent as two flag maps, partners and analytics, in the settings
 * preferences, while the consent status itself is handled by BaseConsentManager.
 * isAnalyticsAllowed and getAnalyticsStateInfo read those maps, and acceptAnalyticsList,
 * updateState and applyEasyAcceptedState write them. While the status is UNKNOWN, an accepted
 * agreement store fills in an easy-accepted state, and each agreement change retries that; region
 * changes after the first emission call refresh.
 */
package app.consent9

import easyconsent.RegionState as AgreementStore
import easyconsent.ConsentStatus
import analyticslist.AnalyticsListMapper
import analyticslist.AnalyticsListSource
import analyticslist.AnalyticsListState
import analyticslist.AnalyticsListStateFactory
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.applies.AppliesProvider as AppliesManager
import consent.applies.AppliesProvider
import consent.applies.Region
import consent.base.BaseConsentManager
import consentlog.ConsentLogHolder
import java.util.logging.Level
import consent.ConsentState as ConsentTracker
import app.executor.AnalyticsPartnerSets

class ConsentManager(
    settings: PrivacyConsentStore,
    consentTracker: ConsentTracker,
    consentSource: AppliesManager,
    val agreementStore: AgreementStore,
    val analyticsListSource: AnalyticsListSource
) : BaseConsentManager(settings, consentTracker) {

    val settings: PrivacyConsentStore = settings

    val consentSource: AppliesProvider = consentSource

    /**
     * Fixed to the AnalyticsListMapper object for every instance rather than passed in.
     */
    val analyticsStateMapper: AnalyticsListStateFactory = AnalyticsListMapper


    /**
     * Builds a state from all partners and analytics of the current list with the flag true, then
     * stores it with status ACCEPTED.
     */
    fun acceptAnalyticsList() {
        val analyticsList = analyticsListSource.analyticsList
        val acceptedPartnSet = AnalyticsPartnerSets.partnersOf(analyticsList)
        val acceptedAnalyticsSet = AnalyticsPartnerSets.analyticsOf(analyticsList)

        val analyticsStateInfo = analyticsStateMapper.create(
            acceptedPartnSet,
            acceptedAnalyticsSet,
            true
        )
        updateState(ConsentState.ACCEPTED, analyticsStateInfo)
    }


    /**
     * Outside the GDPR region the result is NOT_APPLICABLE; inside it, the stored maps are
     * returned only when both preferences are set, and EMPTY when either is missing.
     */
    fun getAnalyticsStateInfo(): AnalyticsListState {
        return if (!isGdprRegion()) {
            AnalyticsListState.NOT_APPLICABLE
        } else if (settings.partnersPreference().isSet() && settings.analyticsPreference().isSet()) {
            AnalyticsListState(settings.partnersPreference().get(), settings.analyticsPreference().get())
        } else {
            AnalyticsListState.EMPTY
        }
    }

    /**
     * An UNKNOWN region counts as GDPR, so consent rules apply until the region is known.
     */
    fun isGdprRegion(): Boolean {
        return consentSource.region == Region.EU || consentSource.region == Region.UNKNOWN
    }

    /**
     * A missing key gives null, which is not true, so inside GDPR an entry is allowed only when
     * its combined flag is explicitly true.
     */
    fun isAnalyticsAllowed(analyticsData: AnalyticsData): Boolean {
        return !isGdprRegion() || getAnalyticsStateInfo().combinedStates[analyticsData] == true
    }

    /**
     * Both maps are written before updateStatus runs, so the preferences already hold them when
     * the status changes.
     */
    fun updateState(
        consentState: ConsentState,
        analyticsListStateInfo: AnalyticsListState
    ) {
        settings.partnersPreference().set(analyticsListStateInfo.partnerStates)
        settings.analyticsPreference().set(analyticsListStateInfo.analyticsStates)

        updateStatus(consentState)
    }

    /**
     * Acts only while the status is UNKNOWN and at least one map is unset; it stores EASY_ACCEPTED
     * but keeps the status UNKNOWN, and because both maps are then set, later calls return early.
     */
    fun applyEasyAcceptedState() {
        if (status != ConsentState.UNKNOWN) {
            return
        }
        if (settings.partnersPreference().isSet() && settings.analyticsPreference().isSet()) {
            return
        }

        if (agreementStore.status == ConsentStatus.ACCEPTED) {
            val log = ConsentLogHolder.log
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[EPrivacyConsentManager] Update privacy state to easyAcceptedState")
            }
            updateState(ConsentState.UNKNOWN, AnalyticsListState.EASY_ACCEPTED)
        }
    }

    /**
     * Runs after the property initializers above, so settings and consentSource are already
     * assigned; agreement changes are watched only when the status starts as UNKNOWN.
     */
    init {
        if (status == ConsentState.UNKNOWN) {
            applyEasyAcceptedState()
            // Each change is mapped to the store's current status rather than the emitted value,
            // and the subscriber then calls applyEasyAcceptedState.
            agreementStore.changes.map { ConsentLambda(this, 0)(Unit) }
                .subscribe(ConsumerAdapter(0, ConsentLambda(this, 1)))
        }

        // skip(1) drops the first emitted value, so refresh runs only on later region changes.
        consentSource.appliesState.skip(1).subscribe(ConsumerAdapter(1, ConsentLambda(this, 2)))
    }
}
