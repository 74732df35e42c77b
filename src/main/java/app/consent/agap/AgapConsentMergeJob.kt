/*
 * Runs a one-time upgrade and merge of the additional-consent (AGAP) string, using the stores the
 * migrator exposes. A stored spec of 1 is first converted by migrateV1ToV2, which sets the spec to
 * 2, so the merge below reads the spec-2 string and map. Then, while migrationDone is false and an
 * additional-consent string is set, it merges five sources into one partner-id-to-boolean map. It
 * serializes that map with ConsentState, writes the map and the string back, and sets
 * migrationDone.
 */
package app.consent.agap

import consentlog.ConsentLogHolder
import common.ConsentState
import app.privacy.PartnerConsentMapTypeToken
import java.util.logging.Level

internal class AgapConsentMergeJob(
    private val migrationContext: AgapV1ToV2Migrator
) {

    suspend fun run() {
        // Migrate from v1 specification to v2, if necessary
        with(migrationContext) {
            if (settings.consentSpec.get() == 1) {
                val logger = ConsentLogHolder.logger
                if (logger.isEnabled) {
                    logger.logger.log(
                        Level.FINE,
                        "[AgapStringMigrator] AC String v1 found in prefs, starting the migration"
                    )
                }
                migrateV1ToV2()
            }

            // migrationDone is set only on the merge path, so when no additional-consent string is
            // set the flag stays false and the merge is tried again on the next run.
            if (!settings.migrationDone.get()) {
                if (settings.addtlConsent.isSet()) {
                    // Sources are applied with putAll in order, so a later source overrides an
                    // earlier one for the same id: the stored map, then the string, IAB partner
                    // prefs, boolean partner prefs, and analytics states last. Example: id 5 true
                    // in the string but false in analytics ends up false.
                    val current = settings.getPartnerConsent().get().toMutableMap()
                    val agapStates = storage.getAnalyticsStateInfo()

                    val addtlConsent = settings.addtlConsent
                    val addtlConsentString = addtlConsent.get()
                    val addtlStates = LinkedHashMap<Int, Boolean>()

                    if (!addtlConsentString.isBlank()) {
                        // Expects at least three '~' sections: section 1 lists ids to mark true,
                        // and section 2, after an optional "dv." prefix, lists ids to mark false;
                        // a non-numeric id makes toInt throw.
                        val chunks = addtlConsentString.split('~')
                        chunks[1].split('.')
                            .filter { it.isNotEmpty() }
                            .forEach { id ->
                                addtlStates[id.toInt()] = true
                            }

                        chunks[2].removePrefix("dv.").split('.')
                            .filter { it.isNotEmpty() }
                            .forEach { id ->
                                addtlStates[id.toInt()] = false
                            }
                    }

                    current.putAll(addtlStates)

                    val iabPartnerStates = gdprConsentSettings.createPreference(
                        "iabPartnerConsent",
                        gdprConsentSettings.gson,
                        PartnerConsentMapTypeToken()
                    ).get()
                    current.putAll(
                        consentData.iabPartners.filter { it.agapId != null }
                            .associate {
                                // Keys by partner name, so if two partners share a name the later
                                // one's id is kept.
                                it.name to it.agapId!!
                            }
                            .mapNotNull { (key, id) ->
                                iabPartnerStates[key]?.let { state -> id to state }
                            }
                    )

                    val oldPartnerStates = gdprConsentSettings.partnerConsent().get() as Map<String, Boolean>
                    current.putAll(
                        consentData.boolPartners.filter { it.agapId != null }
                            .associate {
                                it.name to it.agapId!!
                            }
                            .mapNotNull { (key, id) ->
                                oldPartnerStates[key]?.let { state -> id to state }
                            }
                    )

                    current.putAll(
                        agapStates
                            .combinedStates
                            .filterKeys { info -> info.agapId != null }
                            .map { i -> i.key.agapId!! to i.value }
                    )

                    // convert to string
                    val serialized = ConsentState().serialize(current)

                    // The flag is written last, so if an earlier write throws, the merge runs
                    // again next time.
                    settings.getPartnerConsent().set(current)
                    addtlConsent.set(serialized)
                    settings.migrationDone.set(true)

                    val logger = ConsentLogHolder.logger
                    if (logger.isEnabled) {
                        logger.logger.log(Level.FINE, "[AgapStringMigrator] Merge consent complete")
                    }
                } else {
                    val logger = ConsentLogHolder.logger
                    if (logger.isEnabled) {
                        logger.logger.log(
                            Level.FINE,
                            "[AgapStringMigrator] Skip merge consent (no agap consent)"
                        )
                    }
                }
            }
        }
    }

}
