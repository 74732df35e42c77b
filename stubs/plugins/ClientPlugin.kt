// Stand-in for ktor's client plugin (HttpClientPlugin): built from its config block, then
// installed into a client.
package plugins

import Ke.d_2

interface ClientPlugin {
    val key: Any

    fun prepare(block: (Any?) -> Any?): Any

    fun install(plugin: Any, client: d_2)
}
