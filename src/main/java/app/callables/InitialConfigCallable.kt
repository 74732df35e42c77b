package app.callables

import ads.eventinfo.EventInfoConfig
import java.util.concurrent.Callable

/**
 * Reads the config to start with (kind 2): the one saved from the last network update, else the
 * CSV shipped in the app's assets.
 */
class InitialConfigCallable(private val target: Any, private val kind: Int) : Callable<String> {
    override fun call(): String {
        val config = target as EventInfoConfig
        return config.preferences.preferences.getString("event_info_config", null)
            ?: config.context.assets.open(config.csvPath).bufferedReader().use { it.readText() }
    }
}
