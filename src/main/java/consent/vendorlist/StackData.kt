/*
 * Describes one stack as a value object: equals, hashCode and toString all cover its four fields,
 * including the purpose list.
 */
package consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

class StackData(
    val name: String,
    val stackId: Int,
    val description: String,
    val purposes: List<PurposeData>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StackData) return false

        // Purpose lists compare element by element in order, so two stacks match only if their
        // PurposeData entries are equal at each position.
        if (stackId != other.stackId) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (purposes != other.purposes) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, so equal stacks get equal hashes.
        var result = stackId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + purposes.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("StackData(")
        // stackId is printed under the label id.
        append("id=$stackId, ")
        append("name=$name, ")
        append("description=$description, ")
        append("purposes=$purposes")
        append(')')
    }
}
