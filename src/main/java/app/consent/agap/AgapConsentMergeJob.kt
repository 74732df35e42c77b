package app.consent.agap

import app.consent.ConsentLogHolder
import app.privacy.ConsentState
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
                    logger.julLogger.log(
                        Level.FINE,
                        "[AgapStringMigrator] AC String v1 found in prefs, starting the migration"
                    )
                }
                migrateV1ToV2()
            }

            if (!settings.migrationDone.get()) {
                if (settings.addtlConsent.hasValue()) {
                    val current = settings.partnerConsent.get().toMutableMap()
                    val agapStates = storage.getAnalyticsStateInfo()

                    val addtlConsent = settings.addtlConsent
                    val addtlConsentString = addtlConsent.get()
                    val addtlStates = LinkedHashMap<Int, Boolean>()

                    if (!addtlConsentString.isBlank()) {
                        val chunks = addtlConsentString.split('~')
                        chunks[1].split('.')
                            .filter { it.isNotEmpty() }
                            .forEach { id ->
                                addtlStates[id.toInt()] = true
                            }

                        chunks[2].removePrefix("").split('.')
                            .filter { it.isNotEmpty() }
                            .forEach { id ->
                                addtlStates[id.toInt()] = false
                            }
                    }

                    current.putAll(addtlStates)

                    val iabPartnerStates = gdprConsentSettings.objectPreference(
                        "iabPartnerConsent",
                        gdprConsentSettings.gson,
                        PartnerConsentMapTypeToken()
                    ).get()
                    current.putAll(
                        consentData.iabPartners.filter { it.agapId != null }
                            .associate {
                                it.name to it.agapId!!
                            }
                            .mapNotNull { (key, id) ->
                                iabPartnerStates[key]?.let { state -> id to state }
                            }
                    )

                    val oldPartnerStates = gdprConsentSettings.partnerConsent.get()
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
                            .states
                            .filterKeys { info -> info.agapId != null }
                            .map { i -> i.key.agapId!! to i.value }
                    )

                    // convert to string
                    val serialized = ConsentState().serialize(current)

                    settings.partnerConsent.set(current)
                    addtlConsent.set(serialized)
                    settings.migrationDone.set(true)

                    val logger = ConsentLogHolder.logger
                    if (logger.isEnabled) {
                        logger.julLogger.log(Level.FINE, "[AgapStringMigrator] Merge consent complete")
                    }
                } else {
                    val logger = ConsentLogHolder.logger
                    if (logger.isEnabled) {
                        logger.julLogger.log(
                            Level.FINE,
                            "[AgapStringMigrator] Skip merge consent (no agap consent)"
                        )
                    }
                }
            }
        }
    }

}
