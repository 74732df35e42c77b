/*
 * Callback that logs connectivity and user agent problems through WebModule's logger, with the
 * companion's two shared instances each fixed to one branch.
 */
package network2

import app.modules.WebModule
import java.util.logging.Level

// Selector 0 reports a missing connection, any other value reports a user agent failure.
class LoggingCallback(private val selector: Int) : Function1<Any?, Unit> {

    companion object {
        val noInternet = LoggingCallback(0)
        val webViewError = LoggingCallback(1)
    }

    override fun invoke(arg: Any?) {
        when (selector) {
            0 -> {
                // The argument must be a Boolean, and only false is logged; any other type throws
                // ClassCastException.
                if (!(arg as Boolean)) {
                    val log = WebModule.INSTANCE
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "No Internet connection")
                    }
                }
            }
            else -> {
                // The argument must be a Throwable here, and it is logged at SEVERE with its stack
                // trace.
                val cause = arg as Throwable
                val log = WebModule.INSTANCE
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "Error on getting WebViewUserAgent", cause)
                }
            }
        }
    }
}
