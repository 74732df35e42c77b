// Stand-in for BidMachine's bundled media3 Log (io.bidmachine.media3.common.util): writes a warning
// line.
package io.bidmachine.media3.common.util

object Log {
    @JvmStatic
    fun w(tag: String, message: String) {
        android.util.Log.w(tag, message)
    }
}
