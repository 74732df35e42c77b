/*
 * Data class that holds the Crashlytics configuration, with generated equality and copy.
 */
package app.stability

import app.crashlytics.CrashlyticsConfig

data class StabilityConfigImpl(
    val crashlyticsConfig: CrashlyticsConfig
) {

}
