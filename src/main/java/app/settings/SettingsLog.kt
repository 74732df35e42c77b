package app.settings

import logging.DebugLogger

/** The logger of the billing settings store (purchases and purchase history kept in prefs). */
object SettingsLog {
    val logger = DebugLogger("Settings", "com.lorrafen.billing.settings")
}
