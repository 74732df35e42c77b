package app.consent7

import android.content.Context
import network2.NetworkManager

/**
 * Base of the parts that take data from outside the app: either over HTTP with the app's
 * [networkManager], or from a [source] they are handed.
 */
open class ReceiverRegistrar private constructor(
    val context: Context?,
    val networkManager: NetworkManager?,
    val source: Any?,
) {
    constructor(context: Context, networkManager: NetworkManager) : this(context, networkManager, null)

    constructor(source: Any?) : this(null, null, source)
}
