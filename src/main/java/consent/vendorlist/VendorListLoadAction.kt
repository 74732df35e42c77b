/*
 * Runs one of four vendor-list load steps by mode, all using the same manager's Gson,
 * vendorListStore and settings. Mode 0 parses JSON, converts it with language "en" and saves both
 * the list and the raw JSON. Mode 1 converts an already parsed DTO in the language stored under
 * "vendorListLanguage". Mode 2 parses a (language, json) pair and returns (json, list), so the raw
 * text stays with the result. Any other mode handles a refresh error.
 */
package consent.vendorlist

import consentlog.ConsentLogHolder
import app.privacy.ConsentStore
import consent.vendorlist2.VendorListDto
import java.util.logging.Level

internal class VendorListLoadAction(
    private val manager: VendorListManager,
    private val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(data: Any?): Any {
        return when (mode) {
            0 -> {
                val json = data as String
                val store = manager.vendorListStore
                val model = manager.gson.fromJson(json, VendorListDto::class.java)
                val vl = store.toVendorList("en", model)
                // The save goes through the manager's static helper and receives the raw json
                // together with the converted list and language.
                VendorListManager.saveVendorList(manager, vl, "en", json)
                val logger = ConsentLogHolder.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "[VendorList] embedded vendor list is loaded from assets")
                }
                Unit
            }

            1 -> {
                val dto = data as VendorListDto
                val store = manager.vendorListStore
                val settings = manager.settings as ConsentStore
                val storeData = settings.mediationHolder
                // A null or non-String preference value fails this cast before any conversion
                // happens.
                val lang = (storeData.stringPreference(
                    "vendorListLanguage"
                ).get() as String)
                store.toVendorList(lang, dto)
            }

            2 -> {
                val pair = data as Pair<*, *>
                val lang = pair.component1() as String
                val json = pair.component2() as String
                val store = manager.vendorListStore
                val model = manager.gson.fromJson(json, VendorListDto::class.java)
                val result = store.toVendorList(lang, model)
                // The pair order is reversed from the input: the raw json comes first, then the
                // converted list.
                Pair(json, result)
            }

            else -> {
                // Logs only the message, not the stack trace, then ends the refresh and returns
                // Unit instead of rethrowing.
                val error = data as Throwable
                val logger = ConsentLogHolder.logger
                if (logger.enabled) {
                    logger.delegate.log(
                        Level.WARNING,
                        "[VendorList] Error on vendor list refresh: ${error.message}"
                    )
                }
                manager.refreshState.reset()
                Unit
            }
        }
    }
}
