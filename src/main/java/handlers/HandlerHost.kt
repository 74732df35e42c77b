package handlers

import android.os.Handler

/**
 * Something that posts its work to [handler].
 */
interface HandlerHost {
    val handler: Handler
}
