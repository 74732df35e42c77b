// Stand-in for the Moloco SDK's (minified) loaded ad: its ad [b], whose markup [Ad.j] holds the
// bid model.
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.ortb.model.A

class L_2(@JvmField val b: Ad) {
    class Ad(@JvmField val j: Markup)

    class Markup(@JvmField val b: A)
}
