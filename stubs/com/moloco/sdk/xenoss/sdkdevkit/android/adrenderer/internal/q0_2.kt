// Stand-in for the Moloco ad renderer's media load result: a failure carries its reason; the
// success, p0_2, carries the local file.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

open class q0_2(val reason: String) {
    override fun toString(): String = reason
}
