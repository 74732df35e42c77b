/*
 * Turns a SyncRequestDto into a Gson JsonObject by hand, field by field, under snake_case keys.
 * Consent data nests as consent_easy and consent_ads, the latter holding gdpr, ccpa, applies and
 * limit_ad_tracking, followed by four flat version fields. A null source gives an empty object,
 * {}. Gson's add and addProperty store a null value as JSON null, so a missing consent_easy, gdpr
 * or ccpa still appears as a key; only the analytics partner map is left out entirely when null.
 */
package com.lorrafen.consent2.sync.dto

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import consent.dto.SyncRequestDto
import java.lang.reflect.Type

class SyncRequestSerializer : JsonSerializer<SyncRequestDto> {

    override fun serialize(
        src: SyncRequestDto?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val result = JsonObject()
        if (src != null) {
            val consentEasy = src.consentEasyData
            result.add(
                "consent_easy", if (consentEasy == null) null else JsonObject().apply {
                    addProperty("state", consentEasy.state)
                    addProperty("date", consentEasy.date)
                }
            )

            // consentAdsData is read without a null check, so a consent_ads object is written for
            // every non-null src.
            val consentAds = src.consentAdsData
            result.add(
                "consent_ads",
                JsonObject().apply {
                    val gdpr = consentAds.gdprData
                    add(
                        "gdpr", if (gdpr == null) null else JsonObject().apply {
                            addProperty("vendor_list_version", gdpr.vendorListVersion)
                            addProperty("consent_language", gdpr.language)
                            addProperty(
                                "purpose_consents", gdpr.purposeConsents
                            )
                            addProperty(
                                "purpose_legitimate_interests",
                                gdpr.purposeLegitimateInterests
                            )
                            addProperty(
                                "vendor_consents", gdpr.vendorConsents
                            )
                            addProperty(
                                "vendor_legitimate_interests", gdpr.vendorLegitimateInterests
                            )
                            addProperty("date", gdpr.date)

                            // Each entry of the ads partner map becomes one property of the object
                            // stored under the key bool; an empty map yields "bool": {}.
                            val adPartnersList = JsonObject().apply {
                                gdpr.adsPartnerListData.entries.forEach { (k, v) ->
                                    addProperty(k, v)
                                }
                            }
                            add("bool", adPartnersList)

                            val analyticsList = gdpr.analyticsPartnerListData?.run {
                                JsonObject().apply {
                                    entries.forEach { (k, v) ->
                                        addProperty(k, v)
                                    }
                                }
                            }
                            if (analyticsList != null) {
                                add("analytics", analyticsList)
                            }

                            // The agap flag is written inside the gdpr object, so it is sent only
                            // when gdprData is non-null, even though it comes from consentAds.
                            addProperty("agap", consentAds.agapConsent)
                        }
                    )

                    add(
                        "ccpa", consentAds.ccpaData?.run {
                            JsonObject().apply {
                                addProperty("state", isDoNotSellMyDataEnabled)
                                addProperty("date", this@run.date)
                            }
                        }
                    )

                    // applies carries consentAds.region and limit_ad_tracking carries
                    // consentAds.lat.
                    addProperty("applies", consentAds.region)
                    addProperty("limit_ad_tracking", consentAds.lat)
                }
            )

            result.addProperty("app_version", src.appVersion)
            result.addProperty("build_number", src.buildNumber)
            result.addProperty("os_version", src.osVersion)
            result.addProperty("ads_module_version", src.moduleVersion)
        }

        return result
    }
}
