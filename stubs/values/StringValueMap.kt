// Stand-in for ktor's StringValues (io.ktor.util.StringValues): names with their lists of values.
package values

interface StringValueMap {
    /** Calls [body] with each name and its values. */
    fun forEachValue(body: (String, List<String>) -> Unit)
}
