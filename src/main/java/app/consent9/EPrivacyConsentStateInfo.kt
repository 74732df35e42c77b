/*
 * Wraps a single analytics list state as one value.
 */
package app.consent9

import analyticslist.AnalyticsListState

data class EPrivacyConsentStateInfo(
    val analyticsListStateInfo: AnalyticsListState
)
