package app.consent.agap

import agap.AgapManager
import ads.partner.AdsPartnerListExtractor
import consentlog.ConsentLogHolder
import app.consent9.ConsentManager
import common.ConsentState
import app.privacy.ConsentStore as PrivacyConsentSource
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
     * Migrates a consent string of specification 1, then merges the partners' stored consents into
     * the AGAP string once, as soon as one is stored.
     */
    suspend fun migrate() {
        AgapConsentMergeJob(this).run()
    }

    suspend fun migrateV1ToV2() {
        // Load old consent (v1) data, then convert to new style.
        val oldStates = legacyConsents.loadPartners()

        val agap = settings.addtlConsent.get()
        val agapSpecs = agap.split('~')

        val oldSpecAgapYes = agapSpecs.getOrElse(1) { "" }.split('.')
            .filter { it.isNotEmpty() }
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
