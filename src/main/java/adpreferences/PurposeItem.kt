package adpreferences

import app.consent2.BaseExpandableItem
import app.consent2.Expandable
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects

data class PurposeItem(
    override var isExpanded: Boolean,
    var isSelected: Boolean,
    val legIntAvailable: Boolean,
    var legIntSelected: Boolean,
    val purposeData: PurposeData
) : BaseExpandableItem(3), Expandable {

    /**
     * Only view type 3 and purposeData.id feed the stable id, the same key PurposeAdapter.getItemId
     * uses, so the selection flags never change it.
     */
    private val cachedHash: Int = Objects.hashCode(3, purposeData.id)
    override val stableId: Int get() = cachedHash

    override fun toString(): String =
        "PurposeItemData(isExpanded=$isExpanded, isSelected=$isSelected, legIntAvailable=$legIntAvailable, legIntSelected=$legIntSelected, purposeData=$purposeData)"
}
