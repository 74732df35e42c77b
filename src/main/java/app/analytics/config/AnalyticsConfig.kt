/*
 * Holds a count and a set of sources as a value: equals and hashCode both use exactly these two
 * fields, so equal configs always hash alike.
 */
package app.analytics.config

internal class AnalyticsConfig(
    val count: Int,
    val sources: Set<*>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsConfig) {
            return false
        }

        return this.count == other.count && this.sources == other.sources
    }

    override fun hashCode(): Int {
        var result = count.hashCode()
        result = 31 * result + sources.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsConfigImpl(adsValueNImpressionCount=$count, initStatisticsNetworks=$sources)"
    }
}
