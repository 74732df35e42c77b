package app.text

import android.text.Spanned
import androidx.core.text.parseAsHtml
import app.helpers.AdUtils

class FormattedText(private val textId: Int, vararg textSpecs: AdUtils) : PartnerDescription {
    private val args = textSpecs

    override fun build(resourceProvider: ResourceProvider): Spanned {
        var format = resourceProvider.getString2(textId)
        // Placeholders are numbered from 1: "#1", "#2", ...
        args.forEachIndexed { index, textSpec ->
            format = format.replace("#${index + 1}", textSpec.resolve(resourceProvider))
        }

        // Newlines become <br> before parsing, since HTML parsing would otherwise collapse them
        // into spaces.
        return format.replace("\n", "<br>").parseAsHtml()
    }
}
