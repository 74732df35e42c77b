package app.privacy

import ads.partner.AdsPartnerListExtractor
import ads.partner.AdsPartnerListMapper
import ads.partner.AdsPartnerListStateFactory
import ads.partner.AdsPartnerListStateInfo
import app.adid.LatProvider
import bitfield.IntBitField
import consent.applies.AppliesProvider
import consent.base.BaseConsentManager
import consent.state.ConsentState
import consent.vendorlist.VendorData
import consent.vendorlist.VendorListManager
import consent.vendorlist.VendorListSettings
import consent.vendorlist.VendorListState
import consent.vendorlist.VendorListStateFactory
import consent.vendorlist.VendorListStateMapper
import converters.BitFieldConverter
import jf.m_2
import jf.w_2
import logging.Logs
import java.util.logging.Level
import xf.L_2
import xf.o_2
import xf.q_2
import xf.t_2
import yf.i_2
import yf.j_2

/**
 * Both settings arguments are ConsentSettings. The fields below narrow their types, so methods
 * cast back to ConsentSettings to reach the stored preferences.
 */
internal class ConsentManager(
    settings: ConsentSettings,
    vendorListSettings: ConsentSettings,
    consentState: ConsentState,
    appliesProvider: AppliesProvider,
    latProvider: LatProvider,
    private val consentSource: VendorListManager,
    private val partnerList: AdsPartnerListExtractor,
) : BaseConsentManager(settings, consentState), ConsentSource {

    // region Constants
    private val settings: PrivacyConsentSource = settings
    private val vendorListSettings: VendorListSettings = vendorListSettings
    private val partnerListFactory: AdsPartnerListStateFactory = AdsPartnerListMapper
    private val vendorListFactory: VendorListStateFactory = VendorListStateMapper

    private val tag = "[${ConsentManager::class.java.simpleName}]"
    // endregion

    // region Flows
    init {
        // Runs during construction, in declaration order, so nameMap, declared below, is not yet
        // assigned while this block runs.
        val appliesWithLat = m_2.g(
            appliesProvider.appliesObservable,
            latProvider.latObservable,
            ConsentCombiners.appliesWithLat,
        )
        val appliesWithLatState = L_2(appliesWithLat, ConsentMappers.appliesWithLatState, 0)
        val onAppliesWithLatState = ConsentManagerCallbacks(this, 0)
        o_2(appliesWithLatState, onAppliesWithLatState, qf.f_2.d, qf.f_2.c).s()
    }

    /**
     * Consent string ids mapped to their IAB storage keys
     */
    private val nameMap = mapOf(
        "2" to "IABTCF_TCString",
        "6" to "IABUSPrivacy_String",
    )

    /**
     * Status paired with the stored GDPR consent state, read at once when the status is [ConsentStatus.UNKNOWN]
     */
    fun gdprConsentStateInfo(): w_2 = if (status == ConsentStatus.UNKNOWN) {
        i_2({ status to GdprConsentStateInfo(vendorListStateInfo, adsPartnerListStateInfo) }, 1)
    } else {
        // -1 is the unset version, matching the check in vendorListStateInfo.
        val vendorListVersion = t_2(
            (vendorListSettings as ConsentSettings).preferences.k(-1, "vendorListVersion").a(),
            ConsentMappers.vendorListVersion,
            0,
        )
        // Same key that saveState writes the vendor list state version to.
        val stateInfoVersion = t_2(
            (settings as ConsentSettings).preferences.k(-1, "vendorListStateInfoVersion").a(),
            ConsentMappers.stateInfoVersion,
            0,
        )
        val versions = m_2.g(vendorListVersion, stateInfoVersion, ConsentCombiners.versionPair)
        j_2(q_2(versions), ConsentManagerCallbacks(this, 2), 1)
    }
    // endregion

    // region Getters
    override val status: ConsentStatus get() = super.status as ConsentStatus

    /**
     * Stored ads partner consent state, or null if none is stored
     */
    val adsPartnerListStateInfo: AdsPartnerListStateInfo?
        get() = if ((settings as ConsentSettings).stateInfoMap.d())
            /**
             * saveState stores AdsPartnerListStateInfo.consents under this map, so it is read back
             * as Map<String, Boolean>.
             */
            AdsPartnerListStateInfo((settings as ConsentSettings).stateInfoMap.c() as Map<String, Boolean>)
        else
            null

    /**
     * Stored vendor list state, or null when the version is -1 or any of the four bit fields is
     * missing. The specification version is not part of that check.
     */
    val vendorListStateInfo: VendorListState?
        get() {
            val preferences = (settings as ConsentSettings).preferences
            val version = preferences.k(-1, "vendorListStateInfoVersion").c()
            val specVersion = preferences.k(2, "vendorListStateInfoSpecification").c()
            // Keys, initial field and converter must match those in saveState, or saved fields
            // read back differently.
            val purposes = preferences.m("purposes", IntBitField(0, 3), BitFieldConverter(8))
            val legIntPurposes = preferences.m("legIntPurposes", IntBitField(0, 3), BitFieldConverter(8))
            val vendors = preferences.m("vendors", IntBitField(0, 3), BitFieldConverter(8))
            val legIntVendors = preferences.m("legIntVendors", IntBitField(0, 3), BitFieldConverter(8))

            return if (
                // vendor list version is set
                version != -1
                // all IAB list states are known
                && purposes.d() && legIntPurposes.d() && vendors.d() && legIntVendors.d()
            )
                VendorListState(
                    specVersion,
                    version,
                    purposes.c(),
                    legIntPurposes.c(),
                    vendors.c(),
                    legIntVendors.c()
                )
            else
                null
        }
    // endregion

    // region Save
    fun saveIabSettings(vendorListState: VendorListState) {
        // saveState calls this only when both vendor data and the vendor list state are present.
        val consentSettings = settings as ConsentSettings
        // TCF common
        consentSettings.putInt(350, "IABTCF_CmpSdkID")
        consentSettings.putInt(330, "IABTCF_CmpSdkVersion")
        consentSettings.putInt(4, "IABTCF_PolicyVersion")

        // TCF lists
        consentSettings.putString(
            "IABTCF_VendorConsents",
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.A1(vendorListState.vendors)
        )
        consentSettings.putString(
            "IABTCF_VendorLegitimateInterests",
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.A1(vendorListState.legIntVendors)
        )
        consentSettings.putString(
            "IABTCF_PurposeConsents",
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.A1(vendorListState.purposes)
        )
        consentSettings.putString(
            "IABTCF_PurposeLegitimateInterests",
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.A1(vendorListState.legIntPurposes)
        )
    }

    /**
     * Writes only the non-null parts. The status is updated last, so it changes even when every
     * state argument is null.
     */
    fun saveState(
        newStatus: ConsentStatus,
        vendorData: VendorData?,
        vendorListState: VendorListState?,
        partnerListState: AdsPartnerListStateInfo?,
    ) {
        vendorListState?.let {
            val preferences = (settings as ConsentSettings).preferences
            preferences.m("purposes", IntBitField(0, 3), BitFieldConverter(8)).e(it.purposes)
            preferences.m("legIntPurposes", IntBitField(0, 3), BitFieldConverter(8)).e(it.legIntPurposes)
            preferences.m("vendors", IntBitField(0, 3), BitFieldConverter(8)).e(it.vendors)
            preferences.m("legIntVendors", IntBitField(0, 3), BitFieldConverter(8)).e(it.legIntVendors)
            preferences.k(2, "vendorListStateInfoSpecification").e(it.specificationVersion)
            preferences.k(-1, "vendorListStateInfoVersion").e(it.version)
        }
        // A null partner state or null consents leaves the stored map as it was.
        partnerListState?.consents?.let { (settings as ConsentSettings).stateInfoMap.e(it) }
        // Partner consents need both vendor data and vendor bit fields. Otherwise the partner map
        // and IAB keys keep their stored values.
        if (vendorData != null && vendorListState != null) {
            val consentSettings = settings as ConsentSettings
            val partnerConsent = consentSettings.jsonPreference(
                "iabPartnerConsent",
                consentSettings.defaultPartnerConsent,
                PartnerConsentMapTypeToken()
            )
            // Partners whose vendorId is not in vendorData.vendors are dropped. Example: consent
            // bit set and legIntPurposes empty gives true. Consent bit set, legIntPurposes
            // non-empty and legitimate interest bit clear gives false.
            val partnerConsents = partnerList.iabPartnerData.mapNotNull { iabPartner ->
                val vendor = vendorData.vendors.firstOrNull { vendor -> vendor.id == iabPartner.vendorId }
                    ?: return@mapNotNull null
                val consent = (vendorListState.vendors as IntBitField).get(iabPartner.vendorId)
                val legitimateInterest = (vendorListState.legIntVendors as IntBitField).get(iabPartner.vendorId)
                // vendors without legitimate interest purposes only need consent
                iabPartner.name to when {
                    !consent -> false
                    vendor.legIntPurposes.isEmpty() -> true
                    else -> legitimateInterest
                }
            }
            // toMap keeps the last entry when two partners share a name.
            partnerConsent.e(partnerConsents.toMap())
            saveIabSettings(vendorListState)
        }
        updateStatus(newStatus)
    }

    /**
     * Logs before the blank-key check, so blank keys are logged but not stored. The log shows the
     * untrimmed value, and " abc " is stored as "abc".
     */
    fun saveValue(key: String, value: String) {
        val log = Logs.privacy
        if (log.enabled) {
            log.logger.log(Level.INFO, "$tag Save $key -> $value")
        }
        if (key.isNotBlank())
            (settings as ConsentSettings).stringPreferences.d(key).e(value.trim())
    }
    // endregion

    companion object {
        /**
         * Pairs each "_"-separated id, with "3" moved to the end, with the "~"-separated value at the same position
         */
        @JvmStatic
        fun mapConsentStrings(values: String, ids: String): Map<String, String> {
            // Codes 3, 4 and 5 tell apart both empty, values empty and ids empty.
            val errorCode = when {
                values.isEmpty() && ids.isEmpty() -> 3
                values.isEmpty() -> 4
                ids.isEmpty() -> 5
                else -> 0
            }
            if (errorCode != 0) {
                throw IllegalArgumentException(kotlin.reflect.jvm.internal.impl.builtins.a_2.a(errorCode))
            }
            val valueList = values.split("~")
            // "3" always goes last and appears once. Example: ids "2_3_6" with values "a~b~c"
            // gives {2=a, 6=b, 3=c}. Ids "2_6" also needs three values. For other repeated ids,
            // toMap keeps the last value.
            val idList = ids.split("_").filter { it != "3" } + listOf("3")
            if (valueList.size != idList.size) {
                // 1001 means more values than ids, 1002 means fewer.
                throw IllegalArgumentException(if (valueList.size > idList.size) "1001" else "1002")
            }
            return idList.zip(valueList).toMap()
        }
    }
}
