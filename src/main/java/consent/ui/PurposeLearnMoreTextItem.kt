/*
 * Body text row; view type 1 selects the plain text layout in ConsentItemAdapter.
 */
package consent.ui

import app.consent2.BaseExpandableItem

data class PurposeLearnMoreTextData(val text: String) : BaseExpandableItem(1)
