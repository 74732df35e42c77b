/*
 * Vendor row with view type 3. Its stableId hashes only the type and vendorId once at
 * construction, so changes to name or consent keep the same id.
 */
package consent.ui

import app.consent2.BaseExpandableItem
import com.google.android.gms.common.internal.Objects

data class PurposeLearnMoreVendorItemData(val vendorId: Int,
              val name: String,
              val hasConsent: Boolean?) : BaseExpandableItem(3) {

  private val cachedHash: Int = Objects.hashCode(
    3,
    vendorId
  )

  override val stableId: Int get() = cachedHash
}
