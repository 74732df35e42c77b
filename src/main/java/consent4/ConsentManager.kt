package consent4

import agap.AgapManager
import common.ConsentState
import consentbase.ConsentManagerBase
import consentstring.ConsentStringCreator
import gdpr.GdprConsentManager
import kotlinx.coroutines.launch
import app.consent.agap.AgapV1ToV2Migrator
import ads.partner.AdsPartnerListExtractor
import app.privacy.ConsentStore
import scope.AppCoroutineScope

internal class ConsentManager(
    clock: ConsentState,
    private val settings: ConsentStorage,
    gdprConsentSettings: ConsentStore,
    val repository: AgapManager,
    consentManager: GdprConsentManager,
    extractor: AdsPartnerListExtractor
) : ConsentManagerBase<AgapConsent, ConsentStateInfo>(
    settings, clock
), AgapConsentManager {

    private val consentStringCreator: ConsentStringCreator = ConsentState()

    init {
        val migrator = AgapV1ToV2Migrator(
            consentSettings = settings,
            consentStore = gdprConsentSettings,
            agapManager = repository,
            agapPartnersManager = extractor,
            gdprConsentManager = consentManager
        )
        // Migration runs asynchronously, so it can finish after construction and after state is
        // first read.
        AppCoroutineScope.launch { migrator.migrate() }
        // Every change of the additional-consent string is passed to syncConsentIfNeeded.
        settings.addtlConsent.value()
            .doOnNext(::syncConsentIfNeeded)
            .subscribe()
    }

    override fun getCurrentState(): ConsentStateInfo {
        val version = settings.partnerListVersion.get()
        val partnersConsent = settings.getPartnerConsent()
        val addtlConsent = settings.addtlConsent
        val consentSpec = settings.consentSpec

        // State counts as stored only when all four values are present; any partial write reads
        // back as an empty map with version -1.
        return if (
            version != -1 &&
            partnersConsent.isSet &&
            addtlConsent.isSet &&
            consentSpec.isSet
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
        // The consent string is written after the values getCurrentState checks, and the state is
        // published only once all are stored.
        settings.getPartnerConsent().set(info.partnersConsent)
        // Consent string specification version
        settings.consentSpec.set(2)
        settings.partnerListVersion.set(info.version)
        settings.addtlConsent.set(consentStringCreator.create(info.partnersConsent))
        publishState(state)
    }

}
