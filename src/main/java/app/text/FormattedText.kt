/*
 * Builds styled text from a string resource by replacing numbered placeholders with resolved text
 * specs, then parsing the result as HTML.
 */
package app.text

import android.text.Spanned
import androidx.core.text.parseAsHtml

class FormattedText(private val textCode: Int, vararg textSpecs: TextSpec) : PartnerDescription {
    private val args = textSpecs

    override fun build(resourceProvider: ResourceProvider): Spanned {
        var format = resourceProvider.getString(textCode)
        // Placeholders are numbered from 1: "#1", "#2", ...
        args.forEachIndexed { index, textSpec ->
            format = format.replace("#${index + 1}", textSpec.resolve(resourceProvider))
        }

        // Newlines become <br> first, since HTML parsing would otherwise collapse them into
        // spaces.
        return format.replace("\n", "<br>").parseAsHtml()
    }
}
