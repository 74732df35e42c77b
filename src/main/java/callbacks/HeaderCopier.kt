package callbacks

import headers.RequestHeaders

/**
 * Appends each value of a header to [builder] (kind 15: a request's headers merged into the
 * headers it is sent with).
 */
class HeaderCopier(private val builder: RequestHeaders, val kind: Int) : (String, List<String>) -> Unit {
    override fun invoke(name: String, values: List<String>) {
        values.forEach { builder.append(name, it) }
    }
}
