/*
 * Provides small checks selected by kind, with shared instances kept in the companion object. Kind
 * 0 tests a session state code, kinds 1 and 5 test ETS tracker consent, and kinds 2 to 4 only
 * verify the input's type and return Unit.
 */
package app.batch

import consent3.AnalyticsConsent
import analytics.tracker.TrackerType as ConsentKey

class StateCheck(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // Started (101) or merged (103) session states
                val state = input as Int
                state == 101 || state == 103
            }
            // Because of this !! and the one in hasEtsConsent, a null consent throws
            // NullPointerException under both kind 1 and kind 5.
            1 -> hasEtsConsent(input!! as AnalyticsConsent)
            2 -> {
                // The cast throws if the input is null or of another type. Otherwise the value is
                // discarded.
                val value = input as Long
                Unit
            }
            3 -> {
                val value = input as Long
                Unit
            }
            4 -> {
                val value = input as Int
                Unit
            }
            else -> hasEtsConsent(input as AnalyticsConsent?)
        }
    }

    fun hasEtsConsent(c: AnalyticsConsent?): Boolean {
        // Comparing Boolean.TRUE with the map entry makes a missing or false ETS entry return
        // false instead of throwing.
        return java.lang.Boolean.TRUE == c!!.trackerConsents[ConsentKey.ETS]
    }

    companion object {
        @JvmField
        val SESSION_STATE: StateCheck = StateCheck(0)

        @JvmField
        val CONSENT_ETS: StateCheck = StateCheck(1)

        @JvmField
        val LONG_CHECK_A: StateCheck = StateCheck(2)

        @JvmField
        val LONG_CHECK_B: StateCheck = StateCheck(3)

        @JvmField
        val INT_CHECK: StateCheck = StateCheck(4)

        @JvmField
        val CONSENT_ETS_B: StateCheck = StateCheck(5)
    }
}
