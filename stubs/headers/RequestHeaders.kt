// Stand-in for ktor's request headers builder (HeadersBuilder): header names with their values.
package headers

class RequestHeaders {
    val values = LinkedHashMap<String, MutableList<String>>()

    fun append(name: String, value: String) {
        values.getOrPut(name) { ArrayList() }.add(value)
    }
}
