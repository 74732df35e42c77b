/*
 * Keeps the per-partner consent map, the partner list version, the specification version and the
 * consent string in ConsentStorage, and reports the consent status derived from them. On
 * construction it launches the V1-to-V2 migration in the app coroutine scope without waiting for
 * it. It also subscribes to the stored consent string, so that a string written elsewhere is
 * parsed back into the partner map. applyState is the write path used both by that string sync and
 * by ConsentMapLoader.
 */
package consent4

import agap.AgapManager
import common.ConsentState
import consent.base.BaseConsentManager
import consentstring.ConsentStringCreator
import app.consent9.ConsentManager as PrivacyConsentManager
import kotlinx.coroutines.launch
import app.consent.agap.AgapConsentSource
import app.consent.agap.AgapConsentState
import app.consent.agap.AgapV1ToV2Migrator
import ads.partner.AdsPartnerListExtractor
import app.privacy.ConsentStatus as AgapConsent
import app.privacy.ConsentStore
import scope.holder.ScopeHolder as AppCoroutineScope

internal class ConsentManager(
    clock: ConsentState,
    private val settings: ConsentStorage,
    gdprConsentSettings: ConsentStore,
    val repository: AgapManager,
    consentManager: PrivacyConsentManager,
    extractor: AdsPartnerListExtractor
) : BaseConsentManager(
    settings, clock
), AgapConsentManager, AgapConsentSource {

    private val consentStringCreator: ConsentStringCreator = ConsentState()

    init {
        val migrator = AgapV1ToV2Migrator(
            settings = settings,
            gdprConsentSettings = gdprConsentSettings,
            legacyConsents = repository,
            consentData = extractor,
            storage = consentManager
        )
        AppCoroutineScope.scope.launch { migrator.migrate() }
        settings.addtlConsent.asObservable()
            .doOnNext(::syncConsentIfNeeded)
            .subscribe()
    }

    /**
     * Stored state counts only when the version is not -1 and the map, the string and the
     * specification are all set. Anything less reads as an empty map with version -1, which this
     * class uses as the marker for no state.
     */
    override fun getCurrentState(): ConsentStateInfo {
        val version = settings.partnerListVersion.get()
        val partnersConsent = settings.getPartnerConsent()
        val addtlConsent = settings.addtlConsent
        val consentSpec = settings.consentSpec

        return if (
            version != -1 &&
            partnersConsent.isSet() &&
            addtlConsent.isSet() &&
            consentSpec.isSet()
        ) {
            ConsentStateInfo(partnersConsent.get(), version)
        } else {
            ConsentStateInfo(emptyMap(), -1)
        }
    }

    override fun applyState(
        state: AgapConsent,
        info: ConsentStateInfo
    ) {
        // The map, the specification and the version are written before the string. So if writing
        // the string makes the subscription in init fire, syncConsentIfNeeded can already find a
        // matching map and stop there.
        settings.getPartnerConsent().set(info.partnersConsent)
        // Consent string specification version
        settings.consentSpec.set(2)
        settings.partnerListVersion.set(info.version)
        settings.addtlConsent.set(consentStringCreator.create(info.partnersConsent))
        updateStatus(state)
    }

    override val status: AgapConsent
        get() = super.status as AgapConsent

    override fun state(): AgapConsentState = when (status) {
        AgapConsent.UNKNOWN -> AgapConsentState.Unknown
        AgapConsent.ACCEPTED -> AgapConsentState.Accepted
        AgapConsent.REJECTED -> AgapConsentState.Rejected
        AgapConsent.PARTIAL -> AgapConsentState.Partial
    }

    /** Gives every AGAP partner consent, as when the user accepted all of the GDPR consent. */
    suspend fun syncConsent() {
        ConsentMapLoader(this).load()
    }

    /**
     * A consent string written from outside (the consent sync) that no longer matches the stored
     * partners' consents replaces them: its consented ids are given consent, its disclosed ids
     * not. A string of another specification is left alone.
     */
    private fun syncConsentIfNeeded(addtlConsent: String) {
        // For example, "2~1.7~dv.3.9" splits into three parts and gives {1=true, 7=true, 3=false,
        // 9=false}, which is mixed and so PARTIAL. Ids that are not integers are dropped, and an
        // id in both lists ends as false because the disclosed map is added last.
        val parts = addtlConsent.split('~')
        if (parts.size != 3 || parts[0] != "2" || !parts[2].startsWith("dv.")) {
            return
        }
        val consented = parts[1].split('.').mapNotNull { it.toIntOrNull() }
        val disclosed = parts[2].removePrefix("dv.").split('.').mapNotNull { it.toIntOrNull() }
        val partnersConsent = consented.associateWith { true } + disclosed.associateWith { false }
        val current = getCurrentState()
        if (partnersConsent == current.partnersConsent) {
            return
        }
        val state = when {
            partnersConsent.values.all { it } -> AgapConsent.ACCEPTED
            partnersConsent.values.none { it } -> AgapConsent.REJECTED
            else -> AgapConsent.PARTIAL
        }
        // The stored partner list version is kept, or 1 is used when none is stored.
        applyState(state, ConsentStateInfo(partnersConsent, if (current.version == -1) 1 else current.version))
    }

}
