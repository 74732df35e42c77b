// Stand-in for Mintegral's com.mbridge.msdk.MBridgeConstans: the consent switch values and the
// debug flag.
package com.mbridge.msdk

object MBridgeConstans {
    const val IS_SWITCH_ON = 1
    const val IS_SWITCH_OFF = 0

    @JvmField
    var DEBUG = false
}
