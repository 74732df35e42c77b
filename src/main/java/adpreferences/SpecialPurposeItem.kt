/*
 * Describes a special purpose row of view type 5, holding its id, texts and purpose data, with
 * expansion off unless set.
 */
package adpreferences

import app.consent2.BaseExpandableItem
import app.consent2.Expandable
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects

data class SpecialPurposeItem(
    val featureId: Int,
    val title: String,
    val description: String,
    val specialPurposeData: PurposeData,
    override var isExpanded: Boolean = false
) : BaseExpandableItem(5), Expandable {

    // Derived from the view type and the item id
    private val cachedHash: Int = Objects.hashCode(5, featureId)
    /**
     * The hash is fixed at construction, so flipping isExpanded never changes stableId.
     */
    override val stableId: Int get() = cachedHash

    /**
     * The output labels featureId as id.
     */
    override fun toString(): String =
        "SpecialPurposeItemData(isExpanded=$isExpanded, id=$featureId, title=$title, description=$description, specialPurposeData=$specialPurposeData)"
}
