package app.consent.agap

import agap.AgapManager
import ads.partner.AdsPartnerListExtractor
import consentlog.ConsentLogHolder
import app.privacy.ConsentManager
import common.ConsentState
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

    /**
     * Migrates a consent string of specification 1 once; a fresh install has none and only marks
     * the migration as done.
     */
    suspend fun migrate() {
        if (settings.migrationDone.get()) {
            return
        }
        if (settings.consentSpec.get() == 1 && settings.addtlConsent.isSet()) {
            migrateV1ToV2()
        }
        settings.migrationDone.set(true)
    }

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

        settings.getPartnerConsent().set(migratedStates)
        settings.consentSpec.set(2)
        settings.addtlConsent.set(addtlConsentString)

        val logger = ConsentLogHolder.logger
        if (logger.isEnabled) {
            logger.logger.log(Level.FINE, "[AgapStringMigrator] V1->V2 migration complete")
        }
    }

}
