// Stand-in for the Moloco SDK's (minified) loaded ad: its ad [b], whose markup [Ad.j] holds the
// bid model, and its ad unit id [c].
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.ortb.model.A

class L_2(@JvmField val b: Ad, @JvmField val c: String? = null) {
    class Ad(@JvmField val j: Markup)

    class Markup(@JvmField val b: A)
}
