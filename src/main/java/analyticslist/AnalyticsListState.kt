package analyticslist

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * The analytics partners' consents: by purpose consent ([partnerStates]) and by legitimate
 * interest ([analyticsStates]). A partner is allowed when either says so.
 */
class AnalyticsListState(
    val partnerStates: Map<AnalyticsData, Boolean>,
    val analyticsStates: Map<AnalyticsData, Boolean>,
) {

    val combinedStates: Map<AnalyticsData, Boolean>
        get() = AnalyticsData.values().associateWith { partnerStates[it] == true || analyticsStates[it] == true }

    override fun equals(other: Any?): Boolean =
        other is AnalyticsListState && other.partnerStates == partnerStates && other.analyticsStates == analyticsStates

    override fun hashCode(): Int = 31 * partnerStates.hashCode() + analyticsStates.hashCode()

    override fun toString(): String = "AnalyticsListState(partnerStates=$partnerStates, analyticsStates=$analyticsStates)"

    companion object {
        private val allAllowed = AnalyticsData.values().associateWith { true }

        /** Outside the GDPR region every partner is allowed. */
        @JvmField
        val NOT_APPLICABLE = AnalyticsListState(allAllowed, allAllowed)

        /** The easy consent was accepted, which allows every partner. */
        @JvmField
        val EASY_ACCEPTED = AnalyticsListState(allAllowed, allAllowed)

        /** Nothing stored yet. */
        @JvmField
        val EMPTY = AnalyticsListState(emptyMap(), emptyMap())
    }
}
