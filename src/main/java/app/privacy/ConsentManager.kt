/*
 * Keeps the app's GDPR consent state in preferences and exposes it as a status, stored vendor-list
 * and ads-partner states, and a reactive read that waits for versions to line up. At construction
 * it combines the region stream with the LAT provider's flow and writes the resulting applies flag
 * to gdprApplies on each emission. saveState writes the four IAB bit fields with their spec and
 * version ints, the partner map, a per-partner IAB consent map and the IABTCF keys, then updates
 * the status last. vendorListStateInfo and gdprConsentStateInfo read those same keys back, so key
 * names and converters must match on both sides. mapConsentStrings uses no instance state.
 */
package app.privacy

import ads.partner.AdsPartnerListExtractor
import ads.partner.AdsPartnerListStateInfo
import app.adid.LatProvider
import app.adid.LatProvider2
import app.privacy.ConsentStore as ConsentSettings
import app.typeface.adapter.ConfigTypeAdapter as BitFieldConverter
import bits.ByteArrayValue as IntBitField
import consent.applies.AppliesProvider
import consent.applies.Region
import consent.base.BaseConsentManager
import consent.vendorlist.VendorListData as VendorData
import consent.vendorlist.VendorListManager
import consent.vendorlist.VendorListStateInfo as VendorListState
import consentlog.ConsentLogHolder as Logs
import io.reactivex.Observable
import io.reactivex.Single
import vendors.VendorList as VendorListSettings
import java.util.logging.Level
import app.consent.gdpr.GdprConsentSource
import app.consent.gdpr.GdprConsentState

/**
 * Both settings parameters are stored under other types and cast back to ConsentSettings at each
 * use, so the objects passed in must be ConsentSettings at runtime. Of the last two properties,
 * only partnerList is read in this class.
 */
internal class ConsentManager(
    settings: ConsentSettings,
    vendorListSettings: ConsentSettings,
    consentState: Any,
    appliesProvider: AppliesProvider,
    latProvider: LatProvider,
    val consentSource: VendorListManager,
    val partnerList: AdsPartnerListExtractor,
) : BaseConsentManager(settings, consentState), GdprConsentSource {

    // region Constants
    private val settings: PrivacyConsentSource = settings
    private val vendorListSettings: VendorListSettings = vendorListSettings
    /**
     * Used only by applyVendorList to build an all-granted state from a vendor list.
     */
    private val vendorListFactory = consent.vendorlist.VendorListStateFactory2

    /**
     * Prefix for saveValue log lines, giving for example "[ConsentManager] Save key -> value".
     */
    private val tag = "[${ConsentManager::class.java.simpleName}]"
    // endregion

    // region Flows
    init {
        // combineLatest emits only after both the region stream and the LAT flow have emitted
        // once, then again whenever either changes, so gdprApplies stays unwritten until both have
        // produced a value.
        val appliesWithLat = Observable.combineLatest(
            appliesProvider.appliesState,
            (latProvider as LatProvider2).flow,
            ConsentPairFunction.latEnabledMapper,
        )
        // EU and an unknown region follow the stored flag, US_CA always applies, other regions
        // never do.
        val appliesWithLatState = appliesWithLat.map { pair ->
            val (region, flag) = pair as Pair<*, *>
            when (region as Region) {
                Region.EU, Region.UNKNOWN -> flag as Boolean
                Region.US_CA -> true
                Region.OTHER -> false
            }
        }
        // The flag is stored as an int, 1 when consent applies and 0 when it does not.
        val onAppliesWithLatState = { applies: Boolean -> (settings as ConsentSettings).gdprApplies.set(if (applies) 1 else 0) }
        appliesWithLatState.subscribe(onAppliesWithLatState)
    }

    /**
     * Consent string ids mapped to their IAB storage keys
     */
    val nameMap = mapOf(
        "2" to "IABTCF_TCString",
        "6" to "IABUSPrivacy_String",
    )

    /**
     * Status paired with the stored GDPR consent state, read at once when the status is [ConsentStatus.UNKNOWN]
     */
    fun gdprConsentStateInfo(): Single<Pair<ConsentStatus, GdprConsentStateInfo>> = if (status == ConsentStatus.UNKNOWN) {
        Single.fromCallable { status to GdprConsentStateInfo(vendorListStateInfo, adsPartnerListStateInfo) }
    } else {
        // -1 is the default for an unset preference, so filtering it out makes each stream wait
        // until a version has been written.
        val vendorListVersion = (vendorListSettings as ConsentSettings).preferences.intPreference(-1, "vendorListVersion").asObservable()
            .filter { it != -1 }
        val stateInfoVersion = (settings as ConsentSettings).preferences.intPreference(-1, "vendorListStateInfoVersion").asObservable()
            .filter { it != -1 }
        // The first pair that vendorVersionCheck maps to true is taken; firstOrError fails the
        // Single if the streams complete before any true arrives.
        val versions = Observable.combineLatest(vendorListVersion, stateInfoVersion, ConsentPairFunction.vendorVersionCheck)
        // State is read inside map, when the check passes, not at subscription, so it reflects the
        // versions that were just written.
        versions.filter { it as Boolean }.firstOrError().map { status to GdprConsentStateInfo(vendorListStateInfo, adsPartnerListStateInfo) }
    }
    // endregion

    // region Getters
    override val status: ConsentStatus get() = super.status as ConsentStatus

    /**
     * Each ConsentStatus maps to the GdprConsentState of the same name.
     */
    override fun gdprState(): GdprConsentState = when (status) {
        ConsentStatus.UNKNOWN -> GdprConsentState.Unknown
        ConsentStatus.ACCEPTED -> GdprConsentState.Accepted
        ConsentStatus.REJECTED -> GdprConsentState.Rejected
        ConsentStatus.PARTIAL -> GdprConsentState.Partial
    }

    /**
     * Stored ads partner consent state, or null if none is stored
     */
    val adsPartnerListStateInfo: AdsPartnerListStateInfo?
        get() = if ((settings as ConsentSettings).partnerConsent().isSet())
            AdsPartnerListStateInfo((settings as ConsentSettings).partnerConsent().get() as Map<String, Boolean>)
        else
            null

    /**
     * Rebuilds the state from six preferences and returns null while the version is still -1 or
     * any bit field is unset; the specification version falls back to 2 when it was never stored.
     */
    val vendorListStateInfo: VendorListState?
        get() {
            val preferences = (settings as ConsentSettings).preferences
            val version = preferences.intPreference(-1, "vendorListStateInfoVersion").get()
            val specVersion = preferences.intPreference(2, "vendorListStateInfoSpecification").get()
            // Each field uses BitFieldConverter(8) under its own key; saveState writes the same
            // four keys with the same converter.
            val purposes = preferences.getObject("purposes", IntBitField(), BitFieldConverter(8))
            val legIntPurposes = preferences.getObject("legIntPurposes", IntBitField(), BitFieldConverter(8))
            val vendors = preferences.getObject("vendors", IntBitField(), BitFieldConverter(8))
            val legIntVendors = preferences.getObject("legIntVendors", IntBitField(), BitFieldConverter(8))

            return if (
                // vendor list version is set
                version != -1
                // all IAB list states are known
                && purposes.isSet() && legIntPurposes.isSet() && vendors.isSet() && legIntVendors.isSet()
            )
                VendorListState(
                    specVersion,
                    version,
                    purposes.get(),
                    legIntPurposes.get(),
                    vendors.get(),
                    legIntVendors.get()
                )
            else
                null
        }
    // endregion

    // region Save
    fun saveIabSettings(vendorListState: VendorListState) {
        // Writes three fixed int values, then the four bit fields, each passed through q_2.A1,
        // under their IABTCF keys.
        val consentSettings = settings as ConsentSettings
        // TCF common
        consentSettings.writeIntPreference(350, "IABTCF_CmpSdkID")
        consentSettings.writeIntPreference(330, "IABTCF_CmpSdkVersion")
        consentSettings.writeIntPreference(4, "IABTCF_PolicyVersion")

        // TCF lists
        consentSettings.writePreference(
            "IABTCF_VendorConsents",
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.A1(vendorListState.vendors)
        )
        // Each IABTCF key must be paired with the bit field of the same meaning; swapping two
        // arguments would store one list under another's key without any error.
        consentSettings.writePreference(
            "IABTCF_VendorLegitimateInterests",
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.A1(vendorListState.legIntVendors)
        )
        consentSettings.writePreference(
            "IABTCF_PurposeConsents",
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.A1(vendorListState.purposes)
        )
        consentSettings.writePreference(
            "IABTCF_PurposeLegitimateInterests",
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.A1(vendorListState.legIntPurposes)
        )
    }

    /**
     * Any argument may be null and its writes are then skipped; the IAB partner map and IABTCF
     * keys need both vendorData and vendorListState.
     */
    fun saveState(
        newStatus: ConsentStatus,
        vendorData: VendorData?,
        vendorListState: VendorListState?,
        partnerListState: AdsPartnerListStateInfo?,
    ) {
        vendorListState?.let {
            val preferences = (settings as ConsentSettings).preferences
            preferences.getObject("purposes", IntBitField(), BitFieldConverter(8)).set(it.purposes as IntBitField)
            preferences.getObject("legIntPurposes", IntBitField(), BitFieldConverter(8)).set(it.legIntPurposes as IntBitField)
            preferences.getObject("vendors", IntBitField(), BitFieldConverter(8)).set(it.vendors as IntBitField)
            preferences.getObject("legIntVendors", IntBitField(), BitFieldConverter(8)).set(it.legIntVendors as IntBitField)
            preferences.intPreference(2, "vendorListStateInfoSpecification").set(it.specificationVersion)
            // vendorListStateInfo returns null and gdprConsentStateInfo keeps waiting until this
            // key is no longer -1; it is written after the four bit fields.
            preferences.intPreference(-1, "vendorListStateInfoVersion").set(it.version)
        }
        // A null state or null map leaves the previously stored partner consents in place.
        partnerListState?.boolPartnersConsent?.let { (settings as ConsentSettings).partnerConsent().set(it) }
        if (vendorData != null && vendorListState != null) {
            val consentSettings = settings as ConsentSettings
            // Stored through Gson under iabPartnerConsent, with PartnerConsentMapTypeToken giving
            // the Map<String, Boolean> type.
            val partnerConsent = consentSettings.createPreference(
                "iabPartnerConsent",
                consentSettings.gson,
                PartnerConsentMapTypeToken()
            )
            // Partners whose vendorId does not appear in vendorData are left out of the map rather
            // than stored as false.
            val partnerConsents = partnerList.iabPartners.mapNotNull { iabPartner ->
                val vendor = vendorData.vendors.firstOrNull { vendor -> vendor.vendorId == iabPartner.vendorId }
                    ?: return@mapNotNull null
                // Example: consent bit set, legitimate interest bit clear and vendor
                // legIntPurposes [2] gives false; the same bits with empty legIntPurposes give
                // true.
                val consent = (vendorListState.vendors as IntBitField).get(iabPartner.vendorId)
                val legitimateInterest = (vendorListState.legIntVendors as IntBitField).get(iabPartner.vendorId)
                // vendors without legitimate interest purposes only need consent
                iabPartner.name to when {
                    !consent -> false
                    vendor.legIntPurposes.isEmpty() -> true
                    else -> legitimateInterest
                }
            }
            // toMap keeps the last entry when two IAB partners share a name.
            partnerConsent.set(partnerConsents.toMap())
            saveIabSettings(vendorListState)
        }
        // Runs after every write above, whichever arguments were null.
        updateStatus(newStatus)
    }

    /** Saves ACCEPTED with every purpose and vendor of the freshly loaded [vendorList] and every ads partner consented. */
    fun applyVendorList(vendorList: VendorData) {
        // Every partner in boolPartners gets true; the IAB partner map is then derived inside
        // saveState from the vendor list.
        val partners = AdsPartnerListStateInfo(partnerList.boolPartners.associate { it.name to true })
        saveState(ConsentStatus.ACCEPTED, vendorList, vendorListFactory.createState(vendorList, true, true, true, true), partners)
    }

    fun saveValue(key: String, value: String) {
        val log = Logs.log
        // The key and the untrimmed value are logged at INFO only when the consent log is enabled.
        if (log.enabled) {
            log.logger.log(Level.INFO, "$tag Save $key -> $value")
        }
        // Blank keys are logged but not stored; the stored value is trimmed, so " abc " is saved
        // as "abc".
        if (key.isNotBlank())
            (settings as ConsentSettings).preferences.stringPreference(key).set(value.trim())
    }
    // endregion

    companion object {
        /**
         * Pairs each "_"-separated id, with "3" moved to the end, with the "~"-separated value at the same position
         */
        @JvmStatic
        fun mapConsentStrings(values: String, ids: String): Map<String, String> {
            // Both empty gives 3, only values empty gives 4, only ids empty gives 5; the code
            // becomes the exception message.
            val errorCode = when {
                values.isEmpty() && ids.isEmpty() -> 3
                values.isEmpty() -> 4
                ids.isEmpty() -> 5
                else -> 0
            }
            if (errorCode != 0) {
                throw IllegalArgumentException(errorCode.toString())
            }
            val valueList = values.split("~")
            // "3" (the GPP header, first in a GPP string) always goes first and appears once.
            // Example: ids "2_3_6" with values "a~b~c" gives {3=a, 2=b, 6=c}. Ids "2_6" also needs
            // three values. For other repeated ids, toMap keeps the last value.
            val idList = listOf("3") + ids.split("_").filter { it != "3" }
            // More values than ids gives 1001 and fewer gives 1002; for example ids "2" with
            // values "a~b~c" yields two ids and throws 1001.
            if (valueList.size != idList.size) {
                throw IllegalArgumentException(if (valueList.size > idList.size) "1001" else "1002")
            }
            // Pairs ids and values by position once the counts match.
            return idList.zip(valueList).toMap()
        }
    }
}
