/*
 * Holds a nullable selection flag for a header row, and bases equality, hashing and its text form
 * on that flag alone.
 */
package adpreferences

import app.consent2.BaseExpandableItem

class AdPrefsHeaderItem(viewType: Int) : BaseExpandableItem(viewType) {
    var isSelected: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdPrefsHeaderItem) return false
        return isSelected == other.isSelected
    }

    /**
     * A null flag hashes to 0, just as a header with no selection compares equal only to another
     * null one.
     */
    override fun hashCode(): Int = isSelected?.hashCode() ?: 0

    override fun toString(): String = "AdPrefsHeaderData(isSelected=$isSelected)"
}
