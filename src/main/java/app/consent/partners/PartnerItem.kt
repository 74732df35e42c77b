package app.consent.partners

import app.consent2.Expandable

/**
 * A partner row that the user can switch: an IAB vendor, an ads partner, an AGAP partner or an
 * analytics partner. Rows with the same partnerId are switched together.
 */
internal interface PartnerItem : Expandable {
    val partnerId: Int?
    val name: String

    fun isSelected(): Boolean

    fun setSelected(newSelectValue: Boolean)
}
