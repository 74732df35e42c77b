/*
 * Writes a FINE log line naming state 100 as background and 101 as foreground, only when the ads
 * logger is enabled.
 */
package app.money

import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import java.util.logging.Level

internal suspend fun AppStateLogger(state: Int) {
    if (EasyAdsLogger.isEnabled) {
        EasyAdsLogger.logger.log(
            Level.FINE,
            "[AdApplicationTracker] " + when (state) {
                100 -> "background"
                101 -> "foreground"
                else -> "Not Implemented!"
            }
        )
    }
}
