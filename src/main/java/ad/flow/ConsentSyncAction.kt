/*
 * Performs one consent-sync step chosen by kind, with state expected to be a SyncManager. Kind 2
 * gathers stored GDPR, CCPA, easy consent and device data into a SyncRequestDto, or null when a
 * check fails. Any unlisted kind turns an HTTP Response into parsed consent_ads data. Kind 4 takes
 * the success map, sends an event and stores the GPP sections and response values, while kinds 0
 * and 3 handle failures and kinds 5 to 10 read current consent states. The shared sync flag in
 * settings is set back to true by a kind 0 failure and by a kind 1 forced change.
 */
package ad.flow

import app.adid.LatProvider
import app.ads.info.EventBuilder
import prefs.PreferenceModule as PreferenceStore
import errors.ErrorReporter
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consent4.ConsentManager as AdsConsent
import consent.base.BaseConsentManager as ConsentComponent
import app.consent.ccpa.CcpaConsentState
import consent.dto.CcpaDto
import consent.dto.ConsentAdsDto
import consent.dto.ConsentEasyDto
import consent.dto.GdprDto
import consent.dto.SyncRequestDto
import app.consent.easy.EasyConsentState
import app.privacy.ConsentManager as GdprConsentManager
import app.consent.gdpr.GdprConsentState
import app.privacy.ConsentStore as GdprSettings
import consent3.AnalyticsConsentMapper as ConsentLog
import consent.applies.Region
import consent.applies.AppliesProvider as RegionProvider
import java.util.logging.Level
import okhttp3.Response
import org.json.JSONObject
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2 as BitStrings

/**
 * Consent states of different types come back from these reads, so the pairs hold them untyped.
 */
private typealias ConsentState = Any

// kind selects which of the sync callbacks this instance performs
class ConsentSyncAction(val state: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * Kind 0 logs the failure and sets the sync flag again. Every other kind sends a
     * gdpr_gpp_error event carrying the message, and the override reaches that branch only for
     * kind 3.
     */
    fun invoke(e: Throwable) {
        when (kind) {
            0 -> {
                val logger = ConsentLog.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[Sync] sync request failed: ${e.message}")
                }
                (state as SyncManager).settings.observeShouldSync().set(true)
            }
            else -> {
                val eventLogger = (state as SyncManager).eventLogger
                val issue = e.message ?: "unknown error"
                val event = EventBuilder("gdpr_gpp_error")
                eventLogger.applyTo(event)
                // As elsewhere in this class, put takes the value first and the key second.
                event.put(issue, "issue")
                q_2.l1(event.build())
            }
        }
    }

    /**
     * Kind 5 pairs the ads consent state with its details, and kind 6 pairs the privacy status
     * with its analytics info. Any other kind, which the override reaches only as kind 9, pairs
     * the GDPR state with its vendor list and partner list info. The Unit input is ignored.
     */
    fun buildSyncResult(input: Unit): Pair<ConsentState, Any?> {
        return when (kind) {
            5 -> {
                val manager = state as SyncManager
                val adsState = (manager.consents.consentPreferences as AdsConsent).state()
                val adsDetails = (manager.consents.consentPreferences as AdsConsent).getCurrentState()
                Pair(adsState, adsDetails)
            }
            6 -> {
                val manager = state as SyncManager
                val listState = manager.consents.privacyState.status
                val stateInfo = manager.consents.privacyState.getAnalyticsStateInfo()
                Pair(listState, stateInfo)
            }
            else -> {
                val manager = state as SyncManager
                val gdprState = (manager.consents.gdprState as GdprConsentManager).gdprState()
                val gdpr = manager.consents.gdprState as GdprConsentManager
                Pair(gdprState, Pair(gdpr.vendorListStateInfo, gdpr.adsPartnerListStateInfo))
            }
        }
    }

    /**
     * Kinds 0 and 3 both go to the Throwable overload but land in different branches there,
     * because that overload treats only kind 0 specially.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                invoke(input as Throwable)
                return Unit
            }
            1 -> {
                val logger = ConsentLog.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "[Sync] POST_FORCE consent change detected")
                }
                (state as SyncManager).settings.observeShouldSync().set(true)
                return Unit
            }
            2 -> {
                val manager = state as SyncManager
                val consents = manager.consents
                val request: SyncRequestDto?
                if (!consents.isInitialCheckPassed()) {
                    val logger = ConsentLog.logger
                    if (logger.enabled) {
                        logger.delegate.log(Level.CONFIG, "[Sync] initial check wasn't passed, skipped")
                    }
                    request = null
                } else {
                    val region = (manager.regionProvider as RegionProvider).region
                    if (region == Region.UNKNOWN) {
                        val logger = ConsentLog.logger
                        if (logger.enabled) {
                            logger.delegate.log(Level.CONFIG, "[Sync] region is unknown, skipped")
                        }
                        request = null
                    } else {
                        val gdprComponent = consents.gdprState
                        val gdpr = gdprComponent as GdprConsentManager
                        val gdprState = gdpr.gdprState()
                        val tcfData = gdpr.vendorListStateInfo
                        val partnerConsents = gdpr.adsPartnerListStateInfo
                        val vendorListSettings = manager.vendorListSettings
                        // -1 is the default when no vendor list version is stored, and it blocks
                        // the sync whenever the GDPR state is not Unknown.
                        val vendorListVersion = vendorListSettings.preferences.intPreference(-1, "vendorListVersion").get()
                        val languageSettings = (manager.gdprSettings as GdprSettings).mediationHolder
                        val vendorListLanguage = languageSettings
                            .stringPreference("vendorListLanguage").get() as String
                        val analyticsStateInfo = consents.privacyState.getAnalyticsStateInfo()
                        // GDPR passes when its state is UNKNOWN, and the payload then omits it.
                        // Otherwise it needs complete TCF data, partner consents, a
                        // vendor list version other than -1 and a non-empty language.
                        if (gdprState == GdprConsentState.Unknown ||
                            tcfData != null && partnerConsents != null &&
                            vendorListVersion != -1 && vendorListLanguage.length > 0
                        ) {
                            // The CCPA check comes only after GDPR passes. An Unknown CCPA state
                            // blocks the sync only in US_CA; in any other region it just leaves
                            // ccpaDto null.
                            val ccpaComponent = consents.advertisingState as app.consent.ccpa.CcpaManager
                            val ccpaState = ccpaComponent.state()
                            if (ccpaState == CcpaConsentState.Unknown && region == Region.US_CA) {
                                val logger = ConsentLog.logger
                                if (logger.enabled) {
                                    logger.delegate.log(Level.CONFIG, "[Sync] ccpa consent not valid for sync, skipped")
                                }
                                request = null
                            } else {
                                val easyComponent = consents.regionState
                                val easyState = easyComponent.consentState()
                                val easySettings = easyComponent.store.mediationHolder
                                val easyStore = easySettings.preferences as PreferenceStore
                                val easyKey = easySettings.prefKey("lastModifiedTimestamp")
                                val easyPreferences = easyStore.sharedPreferences
                                // The timestamp defaults to 0 when the key is absent from the
                                // preferences.
                                val easyModified = (easyPreferences.getLong(easyKey, 0L)
                                    as Number).toLong()
                                // An Unknown easy state is sent as no easy section at all rather
                                // than as a code.
                                val easyDto = if (easyState == EasyConsentState.Unknown) {
                                    null
                                } else {
                                    ConsentEasyDto(easyComponent.status.code, SyncManager.formatTimestamp(easyModified))
                                }
                                // Sent as 1 when the provider is enabled, otherwise 0.
                                val latFlag = if ((manager.latProvider as LatProvider).isEnabled()) 1 else 0
                                val gdprDto = if (gdprState != GdprConsentState.Unknown) {
                                    // Both are non-null here, because a GDPR state other than
                                    // Unknown passes the check above only when tcfData and
                                    // partnerConsents are set.
                                    val tcf = tcfData!!
                                    val partners = partnerConsents!!
                                    val gdprSettings = (gdprComponent as ConsentComponent).store.mediationHolder
                                    val gdprStore = gdprSettings.preferences as PreferenceStore
                                    val gdprKey = gdprSettings.prefKey("lastModifiedTimestamp")
                                    val gdprPreferences = gdprStore.sharedPreferences
                                    val gdprModified = (gdprPreferences.getLong(gdprKey, 0L)
                                        as Number).toLong()
                                    val purposes = BitStrings.A1(tcf.purposes)
                                    val purposeInterests = BitStrings.A1(tcf.legIntPurposes)
                                    val vendors = BitStrings.A1(tcf.vendors)
                                    val vendorInterests = BitStrings.A1(tcf.legIntVendors)
                                    // Boolean partner consents are sent as 1 or 0 under their
                                    // original keys.
                                    val purposeConsents = partners.boolPartnersConsent.mapValues { if (it.value) 1 else 0 }
                                    // Holds one entry per AnalyticsData value, keyed by its id,
                                    // with 1 when q_2.w1 returns true for it against
                                    // analyticsStateInfo and 0 otherwise.
                                    val analyticsConsents = AnalyticsData.entries.associateBy(
                                        { it.id },
                                        { if (q_2.w1(it, analyticsStateInfo)) 1 else 0 }
                                    )
                                    GdprDto(
                                        vendorListVersion,
                                        vendorListLanguage,
                                        purposes,
                                        purposeInterests,
                                        vendors,
                                        vendorInterests,
                                        purposeConsents,
                                        analyticsConsents,
                                        SyncManager.formatTimestamp(gdprModified)
                                    )
                                } else {
                                    null
                                }
                                val ccpaDto = if (ccpaState != CcpaConsentState.Unknown) {
                                    val ccpaSettings = ccpaComponent.store.mediationHolder
                                    val ccpaStore = ccpaSettings.preferences as PreferenceStore
                                    val ccpaKey = ccpaSettings.prefKey("lastModifiedTimestamp")
                                    val ccpaPreferences = ccpaStore.sharedPreferences
                                    val ccpaModified = (ccpaPreferences.getLong(ccpaKey, 0L)
                                        as Number).toLong()
                                    // Only the ACCEPTED data sharing status maps to 1; any other
                                    // status maps to 0.
                                    CcpaDto(if (ccpaComponent.status == datasharing.DataSharingState.ACCEPTED) 1 else 0, SyncManager.formatTimestamp(ccpaModified))
                                } else {
                                    null
                                }
                                val adsVersion = manager.agapSettings.addtlConsent.get() as String
                                // The region is sent as its code, and gdprDto and ccpaDto may each
                                // be null.
                                val consentAds = ConsentAdsDto(gdprDto, ccpaDto, adsVersion, region.code, latFlag)
                                val deviceInfo = manager.deviceInfo
                                request = SyncRequestDto(
                                    easyDto,
                                    consentAds,
                                    deviceInfo.appVersionName,
                                    deviceInfo.appVersionCode.toString(),
                                    deviceInfo.osVersion,
                                    deviceInfo.moduleVersionName
                                )
                            }
                        } else {
                            val logger = ConsentLog.logger
                            if (logger.enabled) {
                                logger.delegate.log(Level.CONFIG, "[Sync] gdpr consent not valid for sync, skipped")
                            }
                            request = null
                        }
                    }
                }
                // request is null whenever one of the checks above skipped the sync.
                return e_2.U0(request)
            }
            3 -> {
                invoke(input as Throwable)
                return Unit
            }
            4 -> {
                // Kind 4 receives the success response as a map whose keys are later written as
                // preference names.
                val responseMap = input as Map<String, Any>
                val logger = ConsentLog.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[Sync] sync request success, response=$responseMap")
                }
                val manager = state as SyncManager
                val eventLogger = manager.eventLogger
                val consents = manager.consents
                val stateInfo = consents.privacyState.getAnalyticsStateInfo()
                val event = EventBuilder("gdpr_consent_sent")
                eventLogger.applyTo(event)
                // The analytics state is flattened as id=value pairs with no separator between the
                // entries.
                event.put(
                    AnalyticsData.entries.joinToString("") { it.id + "=" + q_2.w1(it, stateInfo) },
                    "consent_analytics_state"
                )
                q_2.l1(event.build())

                // Kind 3 turns a GPP parsing error into a gdpr_gpp_error event instead of
                // resetting the sync flag.
                val errorHandler = ConsentSyncAction(manager, 3)
                val gdpr = consents.gdprState as GdprConsentManager
                val tcfData = gdpr.vendorListStateInfo
                // IAB settings are saved from the local TCF data before the GPP parse below, and
                // whether or not that parse succeeds.
                if (tcfData != null) {
                    gdpr.saveIabSettings(tcfData)
                }

                // A missing key becomes an empty string, and values are trimmed before parsing.
                val gppString = responseMap["IABGPP_HDR_GppString"]?.toString()?.trim() ?: ""
                val gppSid = responseMap["IABGPP_GppSID"]?.toString()?.trim() ?: ""
                // Response values are written only when this parse succeeds; if it fails, none of
                // them are stored.
                val sections = runCatching { GdprConsentManager.mapConsentStrings(gppString, gppSid) }
                if (sections.isSuccess) {
                    val parsed = sections.getOrThrow()
                    val gdprSettings = manager.gdprSettings
                    val editor = gdprSettings.preferences.sharedPreferences.edit()
                    for ((key, value) in responseMap) {
                        // Blank keys are skipped. Each value goes through the putter for its
                        // runtime type, so a Double is stored as a Float and any other type as its
                        // string.
                        if (!key.isBlank()) {
                            val putResult = runCatching {
                                when (value) {
                                    is String -> editor.putString(key, value)
                                    is Long -> editor.putLong(key, value)
                                    is Int -> editor.putInt(key, value)
                                    is Boolean -> editor.putBoolean(key, value)
                                    is Float -> editor.putFloat(key, value)
                                    is Double -> editor.putFloat(key, value.toFloat())
                                    else -> editor.putString(key, value.toString())
                                }
                            }
                            val putError = putResult.exceptionOrNull()
                            // A failed put is reported and the loop moves on to the next key.
                            if (putError != null) {
                                val wrapped = Exception("AAM-5131")
                                wrapped.initCause(putError)
                                ErrorReporter.report(wrapped)
                            }
                        }
                    }
                    // commit writes synchronously, so the stored values are in place before the
                    // GPP sections are saved and refresh runs.
                    editor.commit()
                    // Each parsed section is saved under its mapped name when nameMap has one, and
                    // always under IABGPP_<key>_String; for example, key X yields IABGPP_X_String.
                    for ((key, value) in parsed) {
                        val sectionKey = gdpr.nameMap[key]
                        if (sectionKey != null) {
                            gdpr.saveValue(sectionKey, value)
                        }
                        gdpr.saveValue("IABGPP_${key}_String", value)
                    }
                    gdpr.refresh()
                }
                val error = sections.exceptionOrNull()
                if (error != null) {
                    val gppLogger = ConsentLog.logger
                    if (gppLogger.enabled) {
                        gppLogger.delegate.log(
                            Level.INFO,
                            "[${GdprConsentManager::class.java.simpleName}] Error processing GPP string: CODE: ${error.message}"
                        )
                    }
                    // errorHandler is kind 3, so this sends a gdpr_gpp_error event with the error
                    // message.
                    errorHandler.invoke(error)
                }
                return Unit
            }
            // Kinds 5, 6 and 9 share buildSyncResult, which chooses its pair by kind.
            5 -> return buildSyncResult(input as Unit)
            6 -> return buildSyncResult(input as Unit)
            // Kinds 7 and 8 return the CCPA and easy consent states, and kind 10 returns true
            // while the privacy status is UNKNOWN.
            7 -> return ((state as SyncManager).consents.advertisingState as app.consent.ccpa.CcpaManager).state()
            8 -> return (state as SyncManager).consents.regionState.consentState()
            9 -> return buildSyncResult(input as Unit)
            10 -> return (state as SyncManager).consents.privacyState.status == app.consent9.ConsentState.UNKNOWN
            else -> {
                // Any kind not listed above treats the input as an HTTP response. A non-success
                // status throws with the code and message before the body is read.
                val response = input as Response
                if (!response.isSuccessful) {
                    throw Exception("Response{code=${response.code}, message=${response.message}}")
                }
                val body = response.body
                // string consumes the body. A missing body becomes an empty string, which then
                // fails below as invalid JSON.
                val bodyText = body?.string() ?: ""
                try {
                    val json = JSONObject(bodyText).getJSONObject("consent_ads")
                    return SyncManager.parseConsentAds(state as SyncManager, json)
                } catch (e: Exception) {
                    throw Exception("Response (Invalid JSON): $bodyText")
                }
            }
        }
    }
}
