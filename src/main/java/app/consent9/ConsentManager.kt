package app.consent9

import agreement.AgreementStore
import agreement.ConsentStatus
import analyticslist.AnalyticsListMapper
import analyticslist.AnalyticsListSource
import analyticslist.AnalyticsListState
import analyticslist.AnalyticsListStateFactory
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.applies.AppliesManager
import consent.applies.AppliesProvider
import consent.applies.Region
import consentbase.BaseConsentManager
import consentlog.ConsentLogHolder
import java.util.logging.Level
import consent.vendorlist.MappingFunction
import tracker.ConsentTracker
import app.executor.AnalyticsPartnerSets
import xf.L_2

class ConsentManager(
    settings: PrivacyConsentStore,
    consentTracker: ConsentTracker,
    consentSource: AppliesManager,
    val agreementStore: AgreementStore,
    val analyticsListSource: AnalyticsListSource
) : BaseConsentManager(settings, consentTracker) {

    val settings: ConsentSettings = settings

    val consentSource: AppliesProvider = consentSource

    val analyticsStateMapper: AnalyticsListStateFactory = AnalyticsListMapper


    /**
     * Accepts every partner and analytics entry from the current list and stores the state as
     * ACCEPTED.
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
     * Outside the GDPR region no list applies; inside it, stored states are used only when both
     * preferences pass d(), otherwise EMPTY.
     */
    fun getAnalyticsStateInfo(): AnalyticsListState {
        return if (!isGdprRegion()) {
            AnalyticsListState.NOT_APPLICABLE
        } else if (settings.partnersPreference().d() && settings.analyticsPreference().d()) {
            AnalyticsListState(settings.partnersPreference().c(), settings.analyticsPreference().c())
        } else {
            AnalyticsListState.EMPTY
        }
    }

    /**
     * UNKNOWN counts as GDPR, so an unresolved region is held to the same rules as EU.
     */
    fun isGdprRegion(): Boolean {
        return consentSource.getRegion() == Region.EU || consentSource.getRegion() == Region.UNKNOWN
    }

    /**
     * Inside the GDPR region a missing entry means not allowed; only an explicit true permits.
     */
    fun isAnalyticsAllowed(analyticsData: AnalyticsData): Boolean {
        return !isGdprRegion() || getAnalyticsStateInfo().combinedStates[analyticsData] == true
    }

    fun updateState(
        consentState: ConsentState,
        analyticsListStateInfo: AnalyticsListState
    ) {
        settings.partnersPreference().e(analyticsListStateInfo.partnerStates)
        settings.analyticsPreference().e(analyticsListStateInfo.analyticsStates)

        setState(consentState)
    }

    /**
     * Acts only while the state is UNKNOWN and the stored lists fail d(); the state stays UNKNOWN,
     * only the lists become EASY_ACCEPTED.
     */
    fun applyEasyAcceptedState() {
        if (getState() != ConsentState.UNKNOWN) {
            return
        }
        if (settings.partnersPreference().d() && settings.analyticsPreference().d()) {
            return
        }

        if (agreementStore.getStatus() == ConsentStatus.ACCEPTED) {
            val log = ConsentLogHolder.log
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[EPrivacyConsentManager] Update privacy state to easyAcceptedState")
            }
            updateState(ConsentState.UNKNOWN, AnalyticsListState.EASY_ACCEPTED)
        }
    }

    init {
        // Only while undecided: try easy-accept now, then again for each value reaching
        // ConsentLambda 1 from statusChanges.
        if (getState() == ConsentState.UNKNOWN) {
            applyEasyAcceptedState()
            L_2(agreementStore.statusChanges, MappingFunction(1, ConsentLambda(this, 0)), 0)
                .u(ConsumerAdapter(0, ConsentLambda(this, 1)))
        }

        // Region updates always reach refresh, whatever the consent state.
        consentSource.appliesState.j().u(ConsumerAdapter(1, ConsentLambda(this, 2)))
    }
}
