package app.consent.partners

import androidx.annotation.DimenRes
import app.consent2.BaseExpandableItem

/**
 * The empty space at the top and at the bottom of the partners list.
 */
internal class PartnersHeaderData : BaseExpandableItem(8) {
    @DimenRes
    val heightRes: Int = R.dimen.consent_partners_gap

    override fun toString() = "PartnersHeaderData(heightRes=$heightRes)"
}
