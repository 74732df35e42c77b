// Stand-in for BidMachine's SDK entry point (io.bidmachine): initialization for a seller id,
// completing at once through the SDK's callback. It contacts nothing.
package io.bidmachine

import android.content.Context

fun interface InitializationCallback {
    fun onInitialized()
}

object BidMachine {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun initialize(context: Context, sellerId: String, callback: InitializationCallback?) {
        initialized = true
        callback?.onInitialized()
    }
}
