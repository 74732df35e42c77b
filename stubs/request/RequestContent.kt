// Stand-in for ktor's OutgoingContent (io.ktor.http.content.OutgoingContent): a request body and
// the headers that go with it.
package request

import values.StringValueMap

interface RequestContent {
    fun headers(): StringValueMap
}
