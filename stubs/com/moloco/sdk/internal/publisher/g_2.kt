// Stand-in for the Moloco SDK's (minified) ad publisher: the bid response it loaded last [l] and
// the bid it takes from a response ([a]: the first one), with its extension [Bid.d].
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.ortb.model.A

class g_2 {
    @JvmField
    var l: Response? = null

    class Response(val bids: List<Bid>)

    class Bid(@JvmField val d: Ext?)

    class Ext(@JvmField val b: A?)

    companion object {
        @JvmStatic
        fun a(publisher: g_2, response: Response): Bid? = response.bids.firstOrNull()
    }
}
