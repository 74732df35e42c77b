/*
 * Wraps a Context to look up string resources. getFormattedString replaces #1, #2 and onward with
 * the given strings in order, with no HTML parsing.
 */
package app.text

import android.content.Context
import androidx.annotation.StringRes

class ResourceProvider(private val context: Context) {
    fun getString(@StringRes id: Int): String = context.resources.getString(id)

    fun getFormattedString(@StringRes id: Int, vararg args: String): String {
        var format = context.getString(id)
        args.forEachIndexed { index, s ->
            format = format.replace("#" + (index + 1), s)
        }
        return format
    }
}
