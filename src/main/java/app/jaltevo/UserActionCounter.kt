/*
 * Keeps an in-memory count of user actions that starts at zero for each instance, and logs each
 * new total at FINE when the logger is enabled.
 */
package app.jaltevo

import java.util.logging.Level
import app.ads3.AdsLogger

internal class UserActionCounter : ConsentManager {
    @Volatile
    private var userActionCount = 0

    override val userActions: Int
        get() = userActionCount

    override fun recordUserAction() {
        userActionCount++
        val logger = AdsLogger.DEFAULT
        if (logger.enabled) {
            logger.logger.log(Level.FINE, "User action registered: $userActionCount")
        }
    }
}
