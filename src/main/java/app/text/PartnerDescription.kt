package app.text

import android.text.Spanned

/**
 * A text built from string resources when it is shown.
 */
interface PartnerDescription {
    fun build(resourceProvider: ResourceProvider): Spanned
}
