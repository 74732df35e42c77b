/*
 * Lists the ad networks as constants with their config name and, for consentable ones, the
 * consent-list texts and policy link. No constant passes version, isIabPartner, iabVendorId,
 * agapId or oldValues, so each keeps its default: empty version, no IAB flag, vendor id 0, null
 * agapId and no old names. Lookup by name goes through AdNetworkParser in the companion. Other
 * code uses constants directly, such as BIDMACHINE in the post-bid consent check and APPLOVIN's
 * value in MAX ad results.
 */
package com.lorrafen.ads

import androidx.annotation.StringRes
import app.ads.AdNetworkParser
import com.lorrafen.modules.R

/**
 * Every ad network the ads layer knows. [value] is the name used in configs, consent and events
 * ("x_dalvavel" is the post-bid form of "x", "x_custom" the MAX custom-adapter form). [version] is
 * sent as "networkVersion" with impressions.
 *
 * Consentable networks (those with a consent fragment) are read by reflection in
 * ads.partner.AdsPartnerListExtractor: an IAB partner needs [iabVendorId]; any other one needs
 * [titleResId], [descriptionResId] and [privacyPolicyUrl]. No network here has a vendor id, so
 * all consentable ones are bool partners.
 */
enum class AdNetwork(
    val value: String,
    val version: String = "",
    val isConsentable: Boolean = false,
    val isIabPartner: Boolean = false,
    @StringRes val titleResId: Int = 0,
    @StringRes val descriptionResId: Int = 0,
    val privacyPolicyUrl: String = "",
    val iabVendorId: Int = 0,
    val agapId: Int? = null,
    val oldValues: Set<String> = emptySet(),
) {
    /**
     * A MAX ad result gets UNKNOWN when the mapper finds no network for the ad's network name;
     * values() returns the constants in this order.
     */
    UNKNOWN("unknown"),
    /**
     * APPLOVIN_MAX sets no consent fields; those belong to APPLOVIN alone.
     */
    APPLOVIN_MAX("applovinmax"),
    /**
     * 17 entries are consentable; all of them share ads_partner_description and differ by their
     * title string.
     */
    APPLOVIN("applovin", isConsentable = true, titleResId = R.string.ads_partner_applovin,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://www.applovin.com/privacy/"),
    /**
     * ADMOB and GOOGLE_AD_MANAGER have the same privacy policy link but are separate consentable
     * entries, each with its own title.
     */
    ADMOB("admob", isConsentable = true, titleResId = R.string.ads_partner_admob,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://policies.google.com/privacy"),
    /**
     * Like every _dalvavel and _custom form, this entry takes all the defaults, so it is never
     * consentable.
     */
    ADMOB_DALVAVEL("admob_dalvavel"),
    ADMOB_NATIVE("admob_native"),
    ADMOB_NATIVE_DALVAVEL("admob_native_dalvavel"),
    AMAZON("amazon", isConsentable = true, titleResId = R.string.ads_partner_amazon,
        descriptionResId = R.string.ads_partner_description,
        privacyPolicyUrl = "https://www.amazon.com/gp/help/customer/display.html?nodeId=468496"),
    /**
     * BidderProvider asks ConsentUtils.isAdNetworkAllowed with this entry, not
     * BIDMACHINE_DALVAVEL, when it builds BidMachine's post-bid config.
     */
    BIDMACHINE("bidmachine", isConsentable = true, titleResId = R.string.ads_partner_bidmachine,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://bidmachine.io/privacy-policy/"),
    BIDMACHINE_DALVAVEL("bidmachine_dalvavel"),
    FACEBOOK("facebook", isConsentable = true, titleResId = R.string.ads_partner_facebook,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://www.facebook.com/privacy/policy/"),
    GOOGLE_AD_MANAGER("google_ad_manager", isConsentable = true, titleResId = R.string.ads_partner_google_ad_manager,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://policies.google.com/privacy"),
    GOOGLE_AD_MANAGER_DALVAVEL("google_ad_manager_dalvavel"),
    INMOBI("inmobi", isConsentable = true, titleResId = R.string.ads_partner_inmobi,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://www.inmobi.com/privacy-policy"),
    INMOBI_DALVAVEL("inmobi_dalvavel"),
    INMOBI_CUSTOM("inmobi_custom"),
    IRONSOURCE("ironsource", isConsentable = true, titleResId = R.string.ads_partner_ironsource,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://www.is.com/privacy-policy/"),
    IRONSOURCE_DALVAVEL("ironsource_dalvavel"),
    IRONSOURCE_CUSTOM("ironsource_custom"),
    /**
     * LANVITEC sets no consent fields, unlike the bidding networks around it.
     */
    LANVITEC("lanvitec"),
    MINTEGRAL("mintegral", isConsentable = true, titleResId = R.string.ads_partner_mintegral,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://www.mintegral.com/en/privacy"),
    /**
     * MITERIX passes no privacyPolicyUrl, so it keeps the empty default; InMobiBidderProvider
     * reads its post-bid spots from the miterixConfig section.
     */
    MITERIX("miterix", isConsentable = true, titleResId = R.string.ads_partner_miterix,
        descriptionResId = R.string.ads_partner_description),
    MITERIX_DALVAVEL("miterix_dalvavel"),
    MITERIX_CUSTOM("miterix_custom"),
    MOLOCO("moloco", isConsentable = true, titleResId = R.string.ads_partner_moloco,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://www.moloco.com/privacy-policy"),
    MOLOCO_DALVAVEL("moloco_dalvavel"),
    MOLOCO_CUSTOM("moloco_custom"),
    OGURY("ogury", isConsentable = true, titleResId = R.string.ads_partner_ogury,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://ogury.com/privacy-policy/"),
    OGURY_CUSTOM("ogury_custom"),
    PUBNATIVE("pubnative", isConsentable = true, titleResId = R.string.ads_partner_pubnative,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://verve.com/privacy-policy/"),
    PUBNATIVE_DALVAVEL("pubnative_dalvavel"),
    PUBNATIVE_CUSTOM("pubnative_custom"),
    RENLARIX("renlarix", isConsentable = true, titleResId = R.string.ads_partner_renlarix,
        descriptionResId = R.string.ads_partner_description),
    SMAATO_CUSTOM("smaato_custom"),
    TIKTOK("tiktok", isConsentable = true, titleResId = R.string.ads_partner_tiktok,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://www.pangleglobal.com/privacy"),
    TIKTOK_CUSTOM("tiktok_custom"),
    UNITY("unity", isConsentable = true, titleResId = R.string.ads_partner_unity,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://unity.com/legal/privacy-policy"),
    UNITY_DALVAVEL("unity_dalvavel"),
    UNITY_CUSTOM("unity_custom"),
    VUNGLE("vungle", isConsentable = true, titleResId = R.string.ads_partner_vungle,
        descriptionResId = R.string.ads_partner_description, privacyPolicyUrl = "https://liftoff.io/privacy-policy/"),
    VUNGLE_CUSTOM("vungle_custom");

    /**
     * The companion holds no state; VERSION counts changes to the consentable list and is separate
     * from the per-network version strings, which all stay empty.
     */
    companion object {
        /** Version of the consentable partner list above; raise it when that list changes. */
        const val VERSION: Int = 1

        /** Case-insensitive lookup by [value]; no match gives [UNKNOWN]. */
        @JvmStatic
        fun fromValue(value: String): AdNetwork = AdNetworkParser.fromValue(value)
    }
}
