// Stand-in for the Moloco VAST renderer's end card (DEC) event block: reports [event] on [dec]'s
// event flow when launched.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class c_2(
    private val dec: d_2,
    private val event: b_2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dec.events.emit(event)
    }
}
