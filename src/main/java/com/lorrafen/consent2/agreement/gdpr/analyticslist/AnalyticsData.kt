package com.lorrafen.consent2.agreement.gdpr.analyticslist

/**
 * The analytics partners that ask for consent under the GDPR: the TCF purposes each needs
 * consent for, the purposes it may use under legitimate interest, and its AGAP partner id.
 */
enum class AnalyticsData(
    val id: String,
    val purposes: Set<Int>,
    val legIntPurposes: Set<Int>,
    val agapId: Int?,
    val privacyPolicyUrl: String,
) {
    ADJUST("adjust", setOf(1, 7, 8, 9), emptySet(), null, "https://www.adjust.com/terms/privacy-policy/"),
    FIREBASE("firebase", setOf(1, 8, 9, 10), emptySet(), null, "https://firebase.google.com/support/privacy"),
}
