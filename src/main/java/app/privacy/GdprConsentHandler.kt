/*
 * Runs one of three consent actions on a shared ConsentManager, chosen by kind. Kind 0 stores
 * whether GDPR applies as 1 or 0 and then refreshes the status. Kind 1 saves an accepted consent
 * state built from the vendor list data it receives. Any other kind ignores its argument and
 * returns a Pair of the current status and the vendor list and ads partner state.
 */
package app.privacy

import ads.partner.AdsPartnerListMapper
import consent.vendorlist.VendorListData
import consent.vendorlist.VendorListStateFactory2
import consentlog.ConsentLogHolder
import kotlin.jvm.internal.Lambda

internal class GdprConsentHandler(private val manager: ConsentManager, private val kind: Int) :
    Lambda<Any>(1), Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any = when(kind) {
        0 -> {
            (manager.settings as ConsentStore).gdprApplies.setValue(if (p1 as Boolean) 1 else 0)
            manager.refreshStatus()
            Unit
        }
        1 -> {
            val vendorData = p1 as VendorListData
            ConsentLogHolder.logger.fine("[GdprConsentManager] vendor list retrieved, creating acceptAll info")
            val status = ConsentStatus.ACCEPTED
            val state = manager.state
            // Every flag is passed as true to build the accept-all vendor list state.
            val vendorListState = (state as VendorListStateFactory2).createState(vendorData, true, true, true, true)
            val boolPartnerList = manager.partnerList.partners
            // The partner list is mapped with true, so it agrees with the ACCEPTED status saved
            // alongside it.
            manager.saveConsentState(
                status,
                vendorData,
                vendorListState,
                (manager.partnerListMapper as AdsPartnerListMapper).mapPartners(boolPartnerList, true)
            )
            Unit
        }
        else -> {
            Pair(manager.currentStatus(), GdprConsentStateInfo(manager.vendorListState, manager.adsPartnerList))
        }
    }
}
