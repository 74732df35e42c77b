/*
 * Describes a header row whose title resource id, description and tag are all supplied by the
 * caller, unlike the other header types that carry a fixed title. Value equality and hashing cover
 * all three fields, so two headers that differ only by tag are distinct.
 */
package app.consent.partners

import androidx.annotation.StringRes
import app.consent2.BaseExpandableItem
import app.text.FormattedText
import app.text.PartnerDescription

internal class OtherPartnerHeaderData(
    @StringRes val titleId: Int,
    description: FormattedText,
    val tag: String,
) : BaseExpandableItem(4) {
    /**
     * Stored through the PartnerDescription type, the same way as in the other header classes.
     */
    val description: PartnerDescription = description

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtherPartnerHeaderData) return false
        if (titleId != other.titleId) return false
        if (description != other.description) return false
        return tag == other.tag
    }

    override fun hashCode(): Int {
        var result = titleId.hashCode()
        result = result * 31 + description.hashCode()
        return result * 31 + tag.hashCode()
    }

    override fun toString() = "OtherPartnerHeaderData(titleId=$titleId, description=$description, tag=$tag)"
}
