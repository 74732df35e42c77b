/*
 * Holds one non-IAB ad partner with its display text resources and privacy policy link.
 */
package ads.partner

import androidx.annotation.StringRes

data class AdsBoolPartnerData(
    val name: String,
    val oldNames: Set<String>,
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
    val privacyPolicyUrl: String,
    val agapId: Int?
)
