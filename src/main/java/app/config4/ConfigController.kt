package app.config4

/** Hands each mapped ads config to its [listeners], in list order. */
interface ConfigController {
    val listeners: List<Listener>

    fun interface Listener {
        fun onConfig(config: ConsentSource)
    }
}
