package com.lorrafen.consent2.agreement.gdpr.analyticslist

import androidx.annotation.StringRes
import app.text.FormattedText
import app.text.PartnerDescription
import com.lorrafen.consent2.R

/**
 * The analytics partners that ask for consent under the GDPR: the TCF purposes each needs
 * consent for, the purposes it may use under legitimate interest, and its AGAP partner id; its
 * name and description as the partners screen shows them.
 */
enum class AnalyticsData(
    val id: String,
    val purposes: Set<Int>,
    val legIntPurposes: Set<Int>,
    val agapId: Int?,
    val privacyPolicyUrl: String,
    @StringRes val titleResId: Int,
    val description: PartnerDescription,
) {
    ADJUST("adjust", setOf(1, 7, 8, 9), emptySet(), null, "https://www.adjust.com/terms/privacy-policy/",
        R.string.consent_analytics_adjust_title, FormattedText(R.string.consent_analytics_adjust_description)),
    FIREBASE("firebase", setOf(1, 8, 9, 10), emptySet(), null, "https://firebase.google.com/support/privacy",
        R.string.consent_analytics_firebase_title, FormattedText(R.string.consent_analytics_firebase_description)),
}
