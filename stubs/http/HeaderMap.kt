// Stand-in for ktor's Headers (io.ktor.http.Headers): a request's or response's header names with
// their values.
package http

import values.StringValueMap

class HeaderMap(private val values: Map<String, List<String>>) : StringValueMap {
    override fun forEachValue(body: (String, List<String>) -> Unit) {
        values.forEach { (name, list) -> body(name, list) }
    }
}
