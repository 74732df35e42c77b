/*
 * Holds the state of a header checkbox. selected is nullable and so has three states: equality
 * treats null as its own value, and hashing gives null 0, which differs from the hashes of true
 * and false.
 */
package app.consent.partners

import androidx.annotation.StringRes
import app.consent2.BaseExpandableItem

internal class PartnerHeaderData(
    var selected: Boolean?,
) : BaseExpandableItem(1) {
    @StringRes
    val checkboxTitleId: Int = 2131951827

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerHeaderData) return false
        if (selected != other.selected) return false
        return checkboxTitleId == other.checkboxTitleId
    }

    override fun hashCode(): Int {
        val result = selected?.hashCode() ?: 0
        return result * 31 + checkboxTitleId.hashCode()
    }

    override fun toString() = "PartnerHeaderData(isSelected=$selected, checkboxTitleId=$checkboxTitleId)"
}
