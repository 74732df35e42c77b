/*
 * Models an expandable group of purpose items with a nullable selection flag, view type 4, and
 * generated equality over all its constructor properties.
 */
package adpreferences

import app.consent2.BaseExpandableItem
import app.consent2.Expandable
import com.google.android.gms.common.internal.Objects

data class PurposeGroupItem(
    override var isExpanded: Boolean,
    var isSelected: Boolean?,
    val id: Int,
    val title: String,
    val description: String,
    val purposes: List<PurposeItem>
) : BaseExpandableItem(4), Expandable {

    /**
     * Only view type 4 and id feed this hash. Toggling isExpanded or isSelected, or giving the
     * group another purposes list, leaves stableId unchanged.
     */
    private val cachedHash: Int = Objects.hashCode(4, id)
    override val stableId: Int get() = cachedHash

    override fun toString(): String =
        "PurposeGroupItemData(isExpanded=$isExpanded, isSelected=$isSelected, id=$id, title=$title, description=$description, purposes=$purposes)"
}
