package ad.flow

import app.adid.LatProvider
import app.ads.info.EventBuilder
import app.config.PreferenceStore
import app.errors.ErrorReporter
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consent.ads.AdsConfigRepository
import consent.ads.AdsConsent
import consent.base.ConsentComponent
import consent.base.ConsentRepository
import consent.base.ConsentState
import consent.ccpa.CcpaConsentState
import consent.dto.CcpaDto
import consent.dto.ConsentAdsDto
import consent.dto.ConsentEasyDto
import consent.dto.GdprDto
import consent.dto.SyncRequestDto
import consent.easy.EasyConsentState
import consent.gdpr.GdprConsentInfo
import consent.gdpr.GdprConsentManager
import consent.gdpr.GdprConsentState
import consent.gdpr.GdprSettings
import consent.log.ConsentLog
import consent.applies.Region
import consent.region.RegionProvider
import java.util.logging.Level
import okhttp3.Response
import org.json.JSONObject
import util.BitStrings

// kind selects which of the sync callbacks this instance performs
class ConsentSyncAction(val state: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * Kind 0 logs the failure and marks a sync pending, which makes ConsentChangeLambda kind 0
     * treat the next equal value as a change. Other kinds send a "gdpr_gpp_error" event whose
     * issue falls back to "unknown error" when the message is null.
     */
    fun invoke(e: Throwable) {
        when (kind) {
            0 -> {
                val logger = ConsentLog.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[Sync] sync request failed: ${e.message}")
                }
                (state as SyncManager).settings.syncPending().set(true)
            }
            else -> {
                val eventLogger = (state as SyncManager).eventLogger
                val issue = e.message ?: "unknown error"
                val event = EventBuilder("gdpr_gpp_error")
                eventLogger.paramsProvider.fill(event)
                event.param(issue, "issue")
                q_2.k1(event.build(), eventLogger.analytics)
            }
        }
    }

    /**
     * Pairs a consent's state with its details. Kind 5 uses ads and kind 6 the analytics list.
     * Every other kind, including 9, uses GDPR with its TCF data and partner consents.
     */
    fun buildSyncResult(input: Unit): Pair<ConsentState, Any?> {
        return when (kind) {
            5 -> {
                val manager = state as SyncManager
                val adsState = (manager.consents.ads as ConsentComponent).state()
                val adsDetails = (manager.consents.ads as AdsConsent).details()
                Pair(adsState, adsDetails)
            }
            6 -> {
                val manager = state as SyncManager
                val listState = manager.consents.analyticsList.state()
                val stateInfo = manager.consents.analyticsList.stateInfo()
                Pair(listState, stateInfo)
            }
            else -> {
                val manager = state as SyncManager
                val gdprState = (manager.consents.gdpr as GdprConsentManager).state()
                val gdpr = manager.consents.gdpr as GdprConsentManager
                Pair(gdprState, GdprConsentInfo(gdpr.tcfData(), gdpr.partnerConsents()))
            }
        }
    }

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0 and 3 both take a Throwable. Kind 0 marks a sync pending, and kind 3
                // reaches the error-event branch.
                invoke(input as Throwable)
                return Unit
            }
            1 -> {
                val logger = ConsentLog.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "[Sync] POST_FORCE consent change detected")
                }
                (state as SyncManager).settings.syncPending().set(true)
                return Unit
            }
            // Builds the sync request, or null when a precondition fails. Each skip logs its
            // reason, and the result is passed on to e_2.U0 in either case.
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
                    val region = (manager.regionProvider as RegionProvider).region()
                    if (region == Region.UNKNOWN) {
                        val logger = ConsentLog.logger
                        if (logger.enabled) {
                            logger.delegate.log(Level.CONFIG, "[Sync] region is unknown, skipped")
                        }
                        request = null
                    } else {
                        val gdprComponent = consents.gdpr
                        val gdpr = gdprComponent as GdprConsentManager
                        val gdprState = gdpr.state() as GdprConsentState
                        val tcfData = gdpr.tcfData()
                        val partnerConsents = gdpr.partnerConsents()
                        val vendorListSettings = gdpr.vendorListSettings
                        val vendorListVersion = vendorListSettings.version()
                        val languageSettings = (vendorListSettings.settings as GdprSettings).keyedSettings
                        val vendorListLanguage = (languageSettings.store as PreferenceStore)
                            .stringPreference(languageSettings.key("vendorListLanguage")).get() as String
                        val analyticsStateInfo = consents.analyticsList.stateInfo()
                        // GDPR passes when its state is UNKNOWN, and the payload then omits it.
                        // Otherwise it needs complete TCF data with status 3, partner consents, a
                        // vendor list version other than -1 and a non-empty language.
                        if (gdprState == GdprConsentState.UNKNOWN ||
                            tcfData != null && tcfData.status == 3 && partnerConsents != null &&
                            vendorListVersion != -1 && vendorListLanguage.length > 0
                        ) {
                            val ccpaComponent = consents.ccpa as ConsentComponent
                            val ccpaState = ccpaComponent.state() as CcpaConsentState
                            // Unknown CCPA blocks the sync only in US_CA. In other regions the
                            // CCPA part is left out.
                            if (ccpaState == CcpaConsentState.UNKNOWN && region == Region.US_CA) {
                                val logger = ConsentLog.logger
                                if (logger.enabled) {
                                    logger.delegate.log(Level.CONFIG, "[Sync] ccpa consent not valid for sync, skipped")
                                }
                                request = null
                            } else {
                                val easyComponent = consents.easyConsent
                                val easyState = easyComponent.state() as EasyConsentState
                                val easySettings = (easyComponent.repository as ConsentRepository).settings
                                val easyStore = easySettings.store as PreferenceStore
                                val easyKey = easySettings.key("lastModifiedTimestamp")
                                val easyPreferences = easyStore.rxPreferences
                                // The last-modified timestamp reads as 0 when it was never stored.
                                val easyModified = (Q.d_2(easyPreferences.a, easyKey, 0L, hb.c_2.b, easyPreferences.b)
                                    .f() as Number).toLong()
                                val easyDto = if (easyState == EasyConsentState.UNKNOWN) {
                                    null
                                } else {
                                    ConsentEasyDto(easyState.code, SyncManager.formatTimestamp(easyModified))
                                }
                                val latFlag = if ((manager.latProvider as LatProvider).isEnabled()) 1 else 0
                                val gdprDto = if (gdprState != GdprConsentState.UNKNOWN) {
                                    // These assertions hold because the check above requires both
                                    // values whenever the GDPR state is not UNKNOWN.
                                    val tcf = tcfData!!
                                    val partners = partnerConsents!!
                                    val gdprSettings =
                                        ((gdprComponent as ConsentComponent).repository as ConsentRepository).settings
                                    val gdprStore = gdprSettings.store as PreferenceStore
                                    val gdprKey = gdprSettings.key("lastModifiedTimestamp")
                                    val gdprPreferences = gdprStore.rxPreferences
                                    val gdprModified = (Q.d_2(gdprPreferences.a, gdprKey, 0L, hb.c_2.b, gdprPreferences.b)
                                        .f() as Number).toLong()
                                    val purposes = BitStrings.format(tcf.purposes)
                                    val purposeInterests = BitStrings.format(tcf.purposeInterests)
                                    val vendors = BitStrings.format(tcf.vendors)
                                    val vendorInterests = BitStrings.format(tcf.vendorInterests)
                                    // Partner consent booleans are sent as 1 or 0.
                                    val purposeConsents = partners.consents.mapValues { if (it.value) 1 else 0 }
                                    // If two analytics entries share an id, the later one wins.
                                    val analyticsConsents = AnalyticsData.analyticsList.associateBy(
                                        { it.analytics.id },
                                        { q_2.w1(it, analyticsStateInfo) }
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
                                val ccpaDto = if (ccpaState != CcpaConsentState.UNKNOWN) {
                                    val ccpaSettings = (ccpaComponent.repository as ConsentRepository).settings
                                    val ccpaStore = ccpaSettings.store as PreferenceStore
                                    val ccpaKey = ccpaSettings.key("lastModifiedTimestamp")
                                    val ccpaPreferences = ccpaStore.rxPreferences
                                    val ccpaModified = (Q.d_2(ccpaPreferences.a, ccpaKey, 0L, hb.c_2.b, ccpaPreferences.b)
                                        .f() as Number).toLong()
                                    CcpaDto(if (ccpaState.isAccepted) 1 else 0, SyncManager.formatTimestamp(ccpaModified))
                                } else {
                                    null
                                }
                                val adsVersion = ((consents.ads as AdsConsent).configRepository as AdsConfigRepository)
                                    .version.get() as String
                                val consentAds = ConsentAdsDto(gdprDto, ccpaDto, adsVersion, region.code, latFlag)
                                val deviceInfo = manager.deviceInfo
                                request = SyncRequestDto(
                                    easyDto,
                                    consentAds,
                                    deviceInfo.platform,
                                    deviceInfo.deviceId,
                                    deviceInfo.instanceId,
                                    deviceInfo.languageCode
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
                return e_2.U0(request)
            }
            3 -> {
                invoke(input as Throwable)
                return Unit
            }
            // Handles a successful response. It sends "gdpr_consent_sent", applies the TCF data
            // again, then stores the response and the GPP sections.
            4 -> {
                val responseMap = input as Map<String, Any>
                val logger = ConsentLog.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[Sync] sync request success, response=$responseMap")
                }
                val manager = state as SyncManager
                val eventLogger = manager.eventLogger
                val consents = manager.consents
                val stateInfo = consents.analyticsList.stateInfo()
                val event = EventBuilder("gdpr_consent_sent")
                eventLogger.paramsProvider.fill(event)
                // The id=state pairs are joined with no separator, so the ids must keep them
                // apart.
                event.param(
                    AnalyticsData.analyticsList.joinToString("") { it.analytics.id + "=" + q_2.w1(it, stateInfo) },
                    "consent_analytics_state"
                )
                q_2.k1(event.build(), eventLogger.analytics)

                val errorHandler = ConsentSyncAction(manager, 3)
                val gdpr = consents.gdpr as GdprConsentManager
                val tcfData = gdpr.tcfData()
                if (tcfData != null) {
                    gdpr.applyTcfData(tcfData)
                }

                // Missing keys become empty strings. Values are trimmed before parsing.
                val gppString = responseMap["IABGPP_HDR_GppString"]?.toString()?.trim() ?: ""
                val gppSid = responseMap["IABGPP_GppSID"]?.toString()?.trim() ?: ""
                // If GPP parsing fails, nothing from the response is stored. The error is logged
                // and passed to the kind-3 handler as a "gdpr_gpp_error" event.
                val sections = runCatching { GdprConsentManager.parseGpp(gppString, gppSid) }
                if (sections.isSuccess) {
                    val parsed = sections.getOrThrow()
                    val gdprSettings = gdpr.settings as GdprSettings
                    val editor = gdprSettings.rxPreferences.a.edit()
                    for ((key, value) in responseMap) {
                        // Blank keys are skipped.
                        if (!key.isBlank()) {
                            val putResult = runCatching {
                                // SharedPreferences has no double type, so doubles are stored as
                                // floats. Any other type is stored as its string form.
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
                            // Each failing put is reported on its own, and the remaining keys are
                            // still written.
                            if (putError != null) {
                                val wrapped = Exception("AAM-5131")
                                wrapped.initCause(putError)
                                ErrorReporter.report(wrapped)
                            }
                        }
                    }
                    // commit writes synchronously, so the response values are on disk before the
                    // sections below are saved.
                    editor.commit()
                    for ((key, value) in parsed) {
                        val sectionKey = gdpr.sectionKeys[key]
                        if (sectionKey != null) {
                            gdpr.saveString(sectionKey, value)
                        }
                        // Every section is also saved under "IABGPP_<key>_String". For example,
                        // key "7" goes to "IABGPP_7_String", whether or not it has a mapped key.
                        gdpr.saveString("IABGPP_${key}_String", value)
                    }
                    // Listeners are notified once, after all writes.
                    gdpr.notifyChanged()
                }
                val error = sections.exceptionOrNull()
                if (error != null) {
                    val gppLogger = ConsentLog.logger
                    if (gppLogger.enabled) {
                        gppLogger.delegate.log(
                            Level.INFO,
                            "${gdpr.tag} Error processing GPP string: CODE: ${error.message}"
                        )
                    }
                    errorHandler.invoke(error)
                }
                return Unit
            }
            5 -> return buildSyncResult(input as Unit)
            6 -> return buildSyncResult(input as Unit)
            7 -> return ((state as SyncManager).consents.ccpa as ConsentComponent).state() as CcpaConsentState
            8 -> return (state as SyncManager).consents.easyConsent.state() as EasyConsentState
            9 -> return buildSyncResult(input as Unit)
            // This is true while the analytics list is still unconfirmed.
            10 -> return !(state as SyncManager).consents.analyticsList.isConfirmed()
            else -> {
                val response = input as Response
                // A non-2xx status throws with its code and message before the body is read.
                if (!response.isSuccessful) {
                    throw Exception("Response{code=${response.code}, message=${response.message}}")
                }
                val body = response.body
                // The body can be read only once. A missing body becomes "", which fails JSON
                // parsing.
                val bodyText = body?.string() ?: ""
                try {
                    // A missing "consent_ads" object or a parse failure is rethrown as "Invalid
                    // JSON" carrying the raw body text.
                    val json = JSONObject(bodyText).getJSONObject("consent_ads")
                    return VendorListManager.parseConsentAds(state as VendorListManager, json)
                } catch (e: Exception) {
                    throw Exception("Response (Invalid JSON): $bodyText")
                }
            }
        }
    }
}
