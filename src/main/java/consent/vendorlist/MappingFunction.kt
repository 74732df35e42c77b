/*
 * Wraps a one-argument function, calls it on apply and casts the result to a type chosen by index.
 * A wrong result type then fails with ClassCastException at this point. Index 0 expects
 * VendorListData and index 27 VendorListDataOption, and any index above 27 expects ConsentResult.
 */
package consent.vendorlist

import app.ads2.AdsManager
import app.options.VendorListDataOption
import app.options.VendorListOption
import app.partner.PartnerFlow
import app.partner.PartnerFlowState
import com.lorrafen.rate.unity.RateDialogPlugin
import consent.status.ConsentStatus

/**
 * Several indexes share a target type, for example 2, 3 and 22 (PartnerFlow), and several expect
 * Unit.
 */
internal class MappingFunction(
    private val index: Int,
    private val mapper: Function1<Any?, Any>
) : of.f_2 {
    override fun apply(obj: Any?): Any = when (index) {
        0 -> mapper.invoke(obj) as VendorListData
        1 -> mapper.invoke(obj) as ConsentStatus
        2 -> mapper.invoke(obj) as PartnerFlow
        3 -> mapper.invoke(obj) as PartnerFlow
        4 -> mapper.invoke(obj) as consent.applies.AppliesData
        5 -> mapper.invoke(obj) as Unit
        6 -> mapper.invoke(obj) as Boolean
        7 -> mapper.invoke(obj) as VendorListOption
        8 -> mapper.invoke(obj) as PartnerFlowState
        9 -> mapper.invoke(obj) as Unit
        10 -> mapper.invoke(obj) as Unit
        // With star projections only the Pair class is checked; the element types are not verified
        // here, and the same holds for 17, 19 and 23.
        11 -> mapper.invoke(obj) as Pair<*, *>
        12 -> mapper.invoke(obj) as Unit
        13 -> mapper.invoke(obj) as app.enums.ConsentEventType
        14 -> mapper.invoke(obj) as Unit
        15 -> mapper.invoke(obj) as consent.status.ConsentStatus
        16 -> mapper.invoke(obj) as Unit
        17 -> mapper.invoke(obj) as Pair<*, *>
        18 -> mapper.invoke(obj) as Unit
        19 -> mapper.invoke(obj) as Pair<*, *>
        20 -> mapper.invoke(obj) as Unit
        21 -> mapper.invoke(obj) as Unit
        22 -> mapper.invoke(obj) as PartnerFlow
        23 -> mapper.invoke(obj) as Map<*, *>
        24 -> {
            // Referencing AdsManager.Companion here, like RateDialogPlugin in case 26, makes the
            // JVM initialize that class before the mapper runs.
            AdsManager.Companion
            mapper.invoke(obj) as String
        }
        25 -> mapper.invoke(obj) as Boolean
        26 -> {
            RateDialogPlugin
            mapper.invoke(obj) as String
        }
        27 -> mapper.invoke(obj) as VendorListDataOption
        else -> mapper.invoke(obj) as app.consent.ConsentResult
    }
}
