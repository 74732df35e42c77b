package core.locator

import app.ads.config4.ConfigManager
import core.config.ConfigService

/**
 * Supplies the [ConfigService] held by [ConfigManager].
 */
internal val ServiceProvider: () -> ConfigService = { ConfigManager.holder.get() }
