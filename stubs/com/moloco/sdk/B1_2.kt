// Stand-in for the Moloco SDK's (minified) protobuf enum of the SDK init response's region, by its
// proto number.
package com.moloco.sdk

import com.google.protobuf.Internal

enum class B1_2(private val value: Int) : Internal.EnumLite {
    UNKNOWN_REGION(0),
    US(1),
    ASIA(2),
    EU(3),
    LOCAL(4),
    UNIT(5),
    INDIA(6);

    override fun getNumber(): Int = value
}
