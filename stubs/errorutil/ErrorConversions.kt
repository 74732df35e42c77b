// Stand-in for the Moloco SDK's conversion of a renderer show error into the error its publisher
// listeners get.
package errorutil

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2

object ErrorConversions {
    @JvmStatic
    fun convert(error: d_2): String = error.description
}
