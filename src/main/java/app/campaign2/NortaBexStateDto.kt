/*
 * Holds a campaign id and three untyped resource maps with value semantics. Two instances are
 * equal when all four fields are equal, with null matching null, and the hash folds in the same
 * four fields so equal instances hash alike.
 */
package app.campaign2

internal class NortaBexStateDto(
    val campaignId: String?,
    val commonResources: Map<*, *>?,
    val portraitResources: Map<*, *>?,
    val landscapeResources: Map<*, *>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NortaBexStateDto) return false

        if (campaignId != other.campaignId) return false
        if (commonResources != other.commonResources) return false
        if (portraitResources != other.portraitResources) return false
        if (landscapeResources != other.landscapeResources) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in as result times 31 plus its hash, with null counting as 0; with
        // all four fields null, every step gives 0.
        var result = campaignId?.hashCode() ?: 0
        result = 31 * result + (commonResources?.hashCode() ?: 0)
        result = 31 * result + (portraitResources?.hashCode() ?: 0)
        result = 31 * result + (landscapeResources?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NortaBexStateDto(campaignId=$campaignId, commonResources=$commonResources, portraitResources=$portraitResources, landscapeResources=$landscapeResources)"
    }
}
