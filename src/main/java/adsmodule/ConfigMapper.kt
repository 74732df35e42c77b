package adsmodule

import app.config4.InterstitialSnapshot

/**
 * Maps each ads config the config manager hands on to the config the ads module runs with (kind
 * 5): the new snapshot, or [current] again when the new value is not one.
 */
internal class ConfigMapper(private var current: InterstitialSnapshot, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(config: Any?): Any? {
        when (kind) {
            else -> if (config is InterstitialSnapshot) current = config
        }
        return current
    }
}
