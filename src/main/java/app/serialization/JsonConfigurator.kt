package app.serialization

import wg.e_2

/**
 * Configures the Json instance used by [JsonResponseConverter].
 */
internal object JsonConfigurator : (e_2) -> Unit {
    override fun invoke(cfg: e_2) {
        // Any flag changed here affects every response that every JsonResponseConverter decodes.
        with(cfg) {
            a = true
            b = false
            c = true
            e = true
        }
    }
}
