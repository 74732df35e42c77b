// Stand-in for ktor's HTTP client (HttpClient): its receive pipeline (j), whose interceptors each
// turn the response into the next one, its attributes, plugin configs and coroutine context.
package Ke

import attributes.AttributeStore

class d_2 {
    val j = Pipeline()

    /** The client's attributes, such as its installed plugins. */
    val attributes = AttributeStore()

    /** The client's config: each plugin's config block by the plugin's key. */
    val config = Config()

    /** The client's coroutine context; closing the client cancels it. */
    val clientContext: kotlin.coroutines.CoroutineContext = kotlinx.coroutines.SupervisorJob()

    class Config {
        val pluginConfigs = LinkedHashMap<Any, (Any?) -> Any?>()
    }

    class Pipeline {
        val interceptors = ArrayList<(Any) -> Any>()

        /** Runs the interceptors in order over the subject and gives the last result. */
        fun a(context: Unit, subject: Any): Any = interceptors.fold(subject) { value, step -> step(value) }
    }
}
