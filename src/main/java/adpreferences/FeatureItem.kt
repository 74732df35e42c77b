package adpreferences

import app.consent2.BaseExpandableItem
import app.consent2.Expandable
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects

data class FeatureItem(
    val featureData: PurposeData,
    override var isExpanded: Boolean = false
) : BaseExpandableItem(6), Expandable {

    /**
     * Computed once from view type 6 and featureData.id, so expanding keeps the stable id
     * unchanged.
     */
    private val cachedHash: Int = Objects.hashCode(6, featureData.id)
    override val stableId: Int get() = cachedHash

    override fun toString(): String =
        "FeatureItemData(isExpanded=$isExpanded, featureData=$featureData)"
}
