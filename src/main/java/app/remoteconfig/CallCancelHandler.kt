/*
 * Cancels the wrapped OkHttp call whenever invoked, whatever the cause.
 */
package app.remoteconfig

import okhttp3.Call

internal class CallCancelHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?)= call.cancel()
}
