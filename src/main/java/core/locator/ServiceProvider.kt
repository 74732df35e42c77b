package core.locator

import app.ads.config4.ConfigManager
import app.ads.config4.ConfigSource as ConfigService

/**
 * Supplies the [ConfigService] held by [ConfigManager].
 */
internal val ServiceProvider: () -> ConfigService = { ConfigManager.get() }
