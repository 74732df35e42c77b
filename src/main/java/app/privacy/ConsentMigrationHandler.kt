/*
 * Reconciles stored consent with changed partner, analytics and vendor lists, and handles a few
 * related consent actions. The `type` given at construction fixes which branch `invoke(Any?)`
 * runs. Types 0 and 4 pass their list to the `invoke(List<*>)` overload, which runs the ads branch
 * for type 0 and the analytics branch for any other type. Every read and write goes through
 * `tracker`'s consent sources and managers, and results are written back with `saveConsentState`
 * or `updateState`. Types 1, 3 and 6 and the default case return a value; the others return Unit.
 */
package app.privacy

import ads.partner.AdsBoolPartnerData
import ads.partner.AdsPartnerListStateInfo
import ads.util.AdHelpers
import analyticslist.AnalyticsListState
import app.consent9.ConsentState
import app.executor.AnalyticsPartnerSets
import billing2.FunctionAdapter
import callbacks.IndexedFunction
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.vendorlist.VendorListData
import consent.vendorlist.VendorListHelper
import consent.vendorlist.VendorListState
import consent.vendorlist.VendorListStateFactory2
import consentlog.ConsentLogHolder
import events.AdTracker
import flowdelay.DelayedFlow
import flowmap.MappedFlow
import option.VendorListDataOption
import java.util.logging.Level

/**
 * Callable as a one-argument function. It holds no mutable state of its own, so the same instance
 * always runs the same branch for its `type`.
 */
internal class ConsentMigrationHandler(
    val tracker: AdTracker,
    val type: Int,
) : (Any?) -> Any {

    /**
     * Inline, so the message lambda builds its string only when the shared log is enabled;
     * messages go out at CONFIG level.
     */
    private inline fun logConfig(message: () -> String) {
        val log = ConsentLogHolder.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, message())
        }
    }

    /**
     * The Unit argument only matches the input that `invoke` passes in. Type 3 returns the
     * analytics partner list; every other type returns the ads bool partner list, so a type of 9
     * reaching the default case gets the ads list.
     */
    @Suppress("UNUSED_PARAMETER")
    fun selectPartnerList(unit: Unit): List<*> {
        return when (type) {
            3 -> tracker.analyticsConsent.partnerListConfig.analyticsPartnerList
            else -> tracker.consentSource.partnerListConfig.adsBoolPartnerList
        }
    }

    /**
     * Each branch casts `p1` to the input it expects, and a mismatched argument throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        return when (type) {

            //ads partner list
            0 -> {
                // Casting to List<*> makes Kotlin pick the `invoke(List<*>)` overload, which runs
                // its type-0 ads partner branch.
                invoke(p1 as List<*>)
                Unit
            }

            1 -> {
                // Returns a Boolean rather than Unit.
                tracker.analyticsConsent.status == ConsentState.ACCEPTED
            }

            2 -> {
                logConfig { "[ConsentMigrate] privacy accepted detected" }
                // Marks the analytics list as accepted; the log line before it is only written
                // when logging is enabled.
                tracker.analyticsConsent.acceptAnalyticsList()
                Unit
            }

            // `p1` must be Unit or the cast throws.
            3 -> selectPartnerList(p1 as Unit)

            //analytics list
            4 -> {
                // The overload has no case for 4, so this runs its analytics branch.
                invoke(p1 as List<*>)
                Unit
            }

            5 -> {
                logConfig { "[ConsentMigrate] gdpr accepted detected with has vendorListData=${p1 is VendorListDataOption}" }

                // Without a VendorListDataOption, both values stay null and acceptance is saved
                // with no vendor-list data or state.
                val vendorListData =
                    if (p1 is VendorListDataOption) p1.value as VendorListData else null
                // With a list present, the new state is created with all four consent flags set to
                // true.
                val newVendorState =
                    if (p1 is VendorListDataOption) tracker.vendorListStateFactory.createState(
                        vendorList = p1.value as VendorListData,
                        legintPurpose1 = true,
                        purpose1 = true,
                        rejectVendorLegInt = true,
                        rejectVendorPurpose = true,
                    )
                    else null

                // Acceptance also grants consent to every entry of the current ads bool partner
                // list through the partner-list manager.
                tracker.consentSource.saveConsentState(
                    state = ConsentValue.ACCEPTED,
                    vendorListData = vendorListData,
                    vendorListState = newVendorState,
                    adsPartnerListStateInfo = tracker.adsPartnerListManager.create(
                        tracker.consentSource.partnerListConfig.adsBoolPartnerList,
                        true
                    ),
                )

                Unit
            }

            6 -> {
                // Loads the vendor list from the consent source and maps each item with
                // `ConsentLambdas.toVendorListOption`. The mapped flow is then wrapped in a
                // DelayedFlow, which is the value returned.
                val vendorListFlow = AdHelpers.loadVendorList(tracker.consentSource.vendorListSource)
                val mapper = FunctionAdapter(23, ConsentLambdas.toVendorListOption)
                val mappedFlow = MappedFlow(vendorListFlow, mapper, 1)
                val fallback = IndexedFunction(3)
                DelayedFlow(mappedFlow, fallback, null, 1)
            }

            //vendor list
            7 -> {
                // `p1` must be a VendorListDataOption that wraps VendorListData; otherwise a cast
                // throws.
                val vendorListData = (p1 as VendorListDataOption).value as VendorListData
                val previousStatus = (tracker.consentSource.status) as ConsentValue

                val previousState = (tracker.consentSource.vendorListState)

                val newStatus: ConsentValue
                val newListState: VendorListState?
                if (previousState == null) {
                    newStatus = previousStatus
                    newListState = when (previousStatus) {
                        ConsentValue.ACCEPTED ->
                            tracker.vendorListStateFactory.createState(
                                vendorList = vendorListData,
                                legintPurpose1 = true,
                                purpose1 = true,
                                rejectVendorLegInt = true,
                                rejectVendorPurpose = true,
                            )

                        ConsentValue.REJECTED ->
                            tracker.vendorListStateFactory.createState(
                                vendorList = vendorListData,
                                legintPurpose1 = false,
                                purpose1 = false,
                                rejectVendorLegInt = false,
                                rejectVendorPurpose = false,
                            )

                        else -> null
                    }
                } else {

                    // With spec version 3 the status is kept. Otherwise ACCEPTED drops to PARTIAL,
                    // and any non-zero byte in the purpose or legitimate-interest bits also gives
                    // PARTIAL. For example, REJECTED with purpose bytes [0, 4] becomes PARTIAL,
                    // while PARTIAL with empty or all-zero bits becomes REJECTED.
                    newStatus =
                        if (previousState.specificationVersion == 3) {
                            previousStatus
                        } else {
                            when {
                                previousStatus == ConsentValue.ACCEPTED -> ConsentValue.PARTIAL
                                // Any purpose or legitimate-interest consent still set
                                previousState.purposes.let { bits ->
                                    bits.length != 0 && bits.bytes.any { it.toInt() != 0 }
                                } ||
                                        previousState.legIntPurposes.let { bits ->
                                            bits.length != 0 && bits.bytes.any { it.toInt() != 0 }
                                        } -> ConsentValue.PARTIAL

                                else -> ConsentValue.REJECTED
                            }
                        }

                    val previousVendors = previousState.vendors
                    val previousLeg = previousState.legIntVendors

                    val previousPurposes = previousState.purposes
                    val previousLegInt = previousState.legIntPurposes
                    val allVendors = vendorListData.vendors
                    // Same spec version: the stored purpose bits are reused unchanged, and only
                    // the two vendor bitsets are rebuilt for the new list.
                    newListState =
                        if (previousState.specificationVersion == 3) {
                            val vendorsWithPurposes =
                                VendorListHelper.vendorsWithValidPurposes(allVendors)
                            val vendorsWithLegitimatePurposes =
                                VendorListHelper.vendorsWithLegIntPurposes(allVendors)
                            val newMaxVendorId =
                                VendorListHelper.maxVendorId(allVendors)
                            // Despite their names, both bitsets are sized by the highest vendor ID
                            // and hold vendor bits; they become `vendors` and `legIntVendors` in
                            // the result.
                            val newPurposes =
                                VendorListStateFactory2.createBitSet(newMaxVendorId, false, null)
                            val newLegIntPurposes =
                                VendorListStateFactory2.createBitSet(newMaxVendorId, false, null)

                            // For REJECTED the loop is skipped, so the freshly created vendor
                            // bitsets are stored as built.
                            if (newStatus != ConsentValue.REJECTED) {
                                // Same specification: carry over vendor consents using the previous purposes
                                allVendors.forEach { vendor ->
                                    val vendorId = vendor.vendorId
                                    // Vendors whose ID is beyond the old vendor bitset are not
                                    // set. For example, with a previous length of 100, vendor 120
                                    // is skipped.
                                    if (vendorId <= previousVendors.length) {
                                        // Migrate vendor consent
                                        val hasConsentablePurposes =
                                            vendorId in vendorsWithPurposes && previousVendors.get(
                                                vendorId
                                            ) &&
                                                    (vendor.purposes.any { purposeId ->
                                                        previousPurposes.get(purposeId.c)
                                                    } || vendorId in VendorListHelper.vendorsWithSpecialPurposes(
                                                allVendors
                                            ))
                                        // A vendor keeps consent only if it has valid purposes,
                                        // was consented before, and either one of its purposes had
                                        // previous consent or it is listed as having special
                                        // purposes.
                                        newPurposes.set(vendorId, hasConsentablePurposes)

                                        // Migrate vendor legitimate interest
                                        val hasLegIntPurposes =
                                            vendorId in vendorsWithLegitimatePurposes &&
                                                    previousLeg.get(vendorId) &&
                                                    vendor.legIntPurposes.any { purposeId ->
                                                        previousLegInt.get(purposeId.c)
                                                    }
                                        // Legitimate interest follows the same rule against the
                                        // previous leg-int bits, but with no special-purpose
                                        // alternative.
                                        newLegIntPurposes.set(vendorId, hasLegIntPurposes)
                                    }
                                }
                            }

                            logConfig { "[Migrate] vendorList ${previousState.version} -> ${vendorListData.version}" }
                            // Keeps the previous specification version and purposes but records
                            // the new list's version.
                            VendorListState.create(
                                specificationVersion = previousState.specificationVersion,
                                version = vendorListData.version,
                                purposes = previousState.purposes,
                                legIntPurposes = previousState.legIntPurposes,
                                vendors = newPurposes,
                                legIntVendors = newLegIntPurposes,
                            )
                        } else {
                            // Different spec version: every bitset is rebuilt. Vendor bitsets are
                            // sized by the highest vendor ID, and purpose bitsets by the highest
                            // purpose ID in the new list.
                            val vendorsWithPurposes =
                                VendorListHelper.vendorsWithValidPurposes(allVendors)
                            val vendorsWithLegitimatePurposes =
                                VendorListHelper.vendorsWithLegIntPurposes(allVendors)
                            val maxVendorId =
                                VendorListHelper.maxVendorId(allVendors)
                            val newVendors =
                                VendorListStateFactory2.createBitSet(maxVendorId, false, null)
                            val newLegIntVendors =
                                VendorListStateFactory2.createBitSet(maxVendorId, false, null)

                            val newMaxPurposeId =
                                VendorListHelper.maxPurposeId(vendorListData.purposes)
                            val newPurposes =
                                VendorListStateFactory2.createBitSet(newMaxPurposeId, false, null)
                            val newLegIntPurposes =
                                VendorListStateFactory2.createBitSet(newMaxPurposeId, false, null)

                            // Migrate purposes for new spec version
                            for (purposeId in VendorListHelper.purposeIds) {
                                // Each known purpose is true if the status is ACCEPTED, or else
                                // copies the previous bit. In this branch the status is always
                                // PARTIAL or REJECTED, so the bit is copied.
                                newPurposes.set(
                                    purposeId,
                                    newStatus == ConsentValue.ACCEPTED || previousPurposes.get(
                                        purposeId
                                    )
                                )
                            }
                            // Legitimate-interest purposes are migrated the same way, from the
                            // previous leg-int bits.
                            for (legIntPurposeId in VendorListHelper.legIntPurposeIds) {
                                newLegIntPurposes.set(
                                    legIntPurposeId,
                                    newStatus == ConsentValue.ACCEPTED || previousLegInt.get(
                                        legIntPurposeId
                                    )
                                )
                            }

                            if (newStatus != ConsentValue.REJECTED) {
                                // Migrate existing vendors for new spec version
                                allVendors.forEach { vendor ->
                                    val vendorId = vendor.vendorId
                                    // Unlike the same-spec path, a vendor's purposes are tested
                                    // against the newly migrated purpose bits, not the previous
                                    // ones.
                                    if (vendorId <= previousVendors.length) {
                                        // Migrate vendors
                                        val hasConsentablePurposes =
                                            vendorId in vendorsWithPurposes &&
                                                    previousVendors.get(vendorId) &&
                                                    (vendor.purposes.any { purpose ->
                                                        newPurposes.get(purpose.c)
                                                    } || vendorId in VendorListHelper.vendorsWithSpecialPurposes(
                                                allVendors
                                            ))
                                        newVendors.set(vendorId, hasConsentablePurposes)

                                        // Migrate legitimate vendors
                                        val hasLegIntPurposes =
                                            vendorId in vendorsWithLegitimatePurposes &&
                                                    previousLeg.get(vendorId) &&
                                                    vendor.legIntPurposes.any { purpose ->
                                                        newLegIntPurposes.get(purpose.c)
                                                    }
                                        // Leg-int vendors are checked against the migrated leg-int
                                        // purposes, with no special-purpose alternative.
                                        newLegIntVendors.set(vendorId, hasLegIntPurposes)
                                    }
                                }
                            }

                            logConfig { "[Migrate] specification ${previousState.specificationVersion} -> ${vendorListData.specificationVersion}" }
                            logConfig { "[Migrate] purposes $previousPurposes -> $newPurposes" }
                            logConfig { "[Migrate] legInt $previousLegInt -> $newLegIntPurposes" }


                            // Takes the new list's specification version, so the next migration
                            // goes down the same-spec path unless the spec changes again.
                            VendorListState.create(
                                specificationVersion = vendorListData.specificationVersion,
                                version = vendorListData.version,
                                purposes = newPurposes,
                                legIntPurposes = newLegIntPurposes,
                                vendors = newVendors,
                                legIntVendors = newLegIntVendors,
                            )
                        }
                }
                logConfig { "[ConsentMigrate] VendorList change detected, state=$previousStatus -> newState=$newStatus, has vendorListStateInfo=${previousState != null}" }

                // The state is null only when there was no stored state and the status was neither
                // ACCEPTED nor REJECTED; in that case nothing is written.
                if (newListState != null) {
                    tracker.consentSource.saveConsentState(newStatus, vendorListData, newListState)
                }

                Unit
            }

            else -> selectPartnerList(p1 as Unit)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(list: List<*>) {
        when (type) {

            //ads partner list
            0 -> {
                // Ads branch: reads the current status, vendor-list state and stored partner
                // consent before deciding how to rebuild partner consent.
                val status = tracker.consentSource.status as ConsentValue
                val vendorListState = tracker.consentSource.vendorListState
                val partners = tracker.consentSource.partnerList

                logConfig { "[ConsentMigrate] AdsPartnerList change detected, state=$status, has vendorListStateInfo=${vendorListState != null}, has adsPartnerListStateInfo=${partners != null}" }
                // With no stored partner consent, the list is created all-true for ACCEPTED and
                // all-false for REJECTED, and any other status gives null.
                val newState = if (partners == null) {
                    when (status) {
                        ConsentValue.ACCEPTED -> {
                            tracker.adsPartnerListManager.create(list as List<AdsBoolPartnerData>, true)
                        }

                        ConsentValue.REJECTED -> {
                            tracker.adsPartnerListManager.create(list as List<AdsBoolPartnerData>, false)
                        }

                        else -> null
                    }
                } else if (vendorListState != null) {
                    // With both partner and vendor-list state stored, the map is rebuilt so it is
                    // keyed by the current partner names only.
                    AdsPartnerListStateInfo(
                        (list as List<AdsBoolPartnerData>).associate {
                            // Looks up the current name first, then the first old name that is
                            // still a stored key, and otherwise uses false. For example, partner
                            // "B" with old names {"A"} and stored {"A": true} gets true.
                            it.name to (partners.boolPartnersConsent[it.name]
                                ?: partners.boolPartnersConsent[it.oldNames.intersect(partners.boolPartnersConsent.keys).firstOrNull()]
                                ?: false)
                        }
                    )
                } else {
                    // With partner state but no vendor-list state, nothing is migrated.
                    null
                }

                // Saves under the unchanged status, passing only the partner state.
                newState?.let { newPartners ->
                    tracker.consentSource.saveConsentState(
                        status,
                        adsPartnerListStateInfo = newPartners
                    )
                    logConfig { "[ConsentMigrate] AdsPartnerList migrated: $partners -> $newPartners" }
                }
            }

            //analytics list
            else -> {
                // Analytics branch: the result depends on the analytics consent status and on the
                // vendor-list purpose bits, if any are stored.
                val analyticsList = list as List<AnalyticsData>
                val status = tracker.analyticsConsent.status as ConsentState
                val analyticsListStateInfo = tracker.analyticsConsent.analyticsStateInfo
                val purposes = tracker.consentSource.vendorListState?.purposes

                logConfig { "[ConsentMigrate] AnalyticsList change detected, state=$status, analyticsListStateInfo=$analyticsListStateInfo, purposes=$purposes, analyticsListStateInfo=$analyticsListStateInfo" }


                // With no vendor-list purposes, the branch behaves like the ads branch: all-true
                // for ACCEPTED, all-false for REJECTED, and null otherwise.
                val newState =
                    if (purposes == null) {
                        when (status) {
                            ConsentState.ACCEPTED -> {
                                tracker.analyticsListManager.create(
                                    AnalyticsPartnerSets.withPurposes(analyticsList),
                                    AnalyticsPartnerSets.withLegIntPurposes(analyticsList),
                                    true
                                )
                            }

                            ConsentState.REJECTED -> {
                                tracker.analyticsListManager.create(
                                    AnalyticsPartnerSets.withPurposes(analyticsList),
                                    AnalyticsPartnerSets.withLegIntPurposes(analyticsList),
                                    false
                                )
                            }

                            else -> null
                        }
                    } else {
                        // An entry can only be true if it belongs to the matching set; these sets
                        // are computed once before both maps are built.
                        val withPurposes = AnalyticsPartnerSets.withPurposes(analyticsList)
                        val withLegIntPurposes = AnalyticsPartnerSets.withLegIntPurposes(analyticsList)
                        AnalyticsListState(
                            analyticsList.associateWith {
                                // UNKNOWN and REJECTED give false and ACCEPTED gives true. Any
                                // other status keeps an explicit stored false; otherwise the entry
                                // needs every one of its purposes set in the vendor-list purpose
                                // bits. For example, purposes [1, 3] need bits 1 and 3 set, and an
                                // entry with no purposes passes.
                                it in withPurposes && when (status) {
                                    ConsentState.UNKNOWN -> false
                                    ConsentState.ACCEPTED -> true
                                    ConsentState.REJECTED -> false
                                    else -> {
                                        // Only an explicit stored false blocks the entry; a
                                        // missing entry falls through to the purpose check.
                                        if (analyticsListStateInfo.purposesConsent[it] == false) return@associateWith false
                                        it.purposes.all { purpose -> purposes.get(purpose) }
                                    }
                                }
                            },
                            analyticsList.associateWith {
                                it in withLegIntPurposes && when (status) {
                                    ConsentState.UNKNOWN -> false
                                    ConsentState.ACCEPTED -> true
                                    ConsentState.REJECTED -> false
                                    else -> {
                                        if (analyticsListStateInfo.legIntPurposesConsent[it] == false) return@associateWith false
                                        // Leg-int purposes are checked against the same
                                        // vendor-list purpose bits as in the first map.
                                        it.legIntPurposes.all { purpose -> purposes.get(purpose) }
                                    }
                                }
                            }
                        )
                    }

                // Nothing is updated when no state could be derived; otherwise the status is kept
                // and only the list state is replaced.
                newState?.let { tracker.analyticsConsent.updateState(status, newState) }
            }
        }
    }
}
