/*
 * Carries an error message and optional waterfall info as a failed WaterfallResult; @JvmOverloads
 * adds a message-only constructor.
 */
package banner2

import ads.waterfall.WaterfallInfo
import bannerapi.WaterfallResult

data class ErrorResult @JvmOverloads constructor(

    val error: String,

    override val waterfallInfo: WaterfallInfo? = null

) : WaterfallResult {

    /**
     * Prints with an Error prefix instead of the data-class default.
     */
    override fun toString(): String = "Error(error=$error, waterfallInfo=$waterfallInfo)"
}
