package app.consent.agap

import agap.AgapManager
import ads.partner.AdsPartnerListExtractor
import app.consent.ConsentLogHolder
import app.consent9.ConsentManager
import app.privacy.ConsentState
import app.privacy.PrivacyConsentSource
import consent4.ConsentStorage
import java.util.logging.Level

internal class AgapV1ToV2Migrator(
    val settings: ConsentStorage,
    val gdprConsentSettings: PrivacyConsentSource,
    val legacyConsents: AgapManager,
    val consentData: AdsPartnerListExtractor,
    val storage: ConsentManager,
) {

    suspend fun migrateV1ToV2() {
        // Load old consent (v1) data, then convert to new style.
        val oldStates = legacyConsents.loadPartners()

        val agap = settings.addtlConsent.get()
        val agapSpecs = agap.split('~')

        val oldSpecAgapYes = agapSpecs[1].split('.')
            .associate { i -> i.toInt() to true }

        val migratedStates = oldStates.associate { c ->
            c.partnerId to (oldSpecAgapYes[c.partnerId] ?: false)
        }
            .toMutableMap()

        val addtlConsentString = ConsentState().serialize(migratedStates)

        settings.partnerConsent.set(migratedStates)
        settings.consentSpec.set(2)
        settings.addtlConsent.set(addtlConsentString)

        val logger = ConsentLogHolder.logger
        if (logger.isEnabled) {
            logger.julLogger.log(Level.FINE, "[AgapStringMigrator] V1->V2 migration complete")
        }
    }

}
