// Stand-in for ktor's client call (HttpClientCall): the response it holds, which the receive step
// replaces with the response the receive pipeline gives back.
package Le

import Te.c_2 as HttpResponse

class c_2(var d: HttpResponse) {
    /** The call's response. */
    fun e(): HttpResponse = d
}
