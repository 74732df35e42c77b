/*
 * Header text row; view type 0 selects the header layout in ConsentItemAdapter.
 */
package consent.ui

import app.consent2.BaseExpandableItem

data class PurposeLearnMoreHeaderData(val text: String) : BaseExpandableItem(0)
