package adpreferences

import androidx.annotation.StringRes
import app.consent2.BaseExpandableItem

/**
 * The fixed rows of the ad preferences list. Their view types pick the holders in AdPrefsAdapter:
 * 0 the LAT disclaimer at the top, 2 a section label, 7 the partners card at the bottom.
 */
object AdPrefsTitleData : BaseExpandableItem(0)

data class AdPrefsSectionData(@StringRes val text: Int) : BaseExpandableItem(2)

object AdPrefsFooterData : BaseExpandableItem(7)
