// Stand-in for the Moloco ad renderer's media load block: loads [uri] through the repository.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class s0_2(
    private val uri: String,
    private val repository: u0_2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> q0_2 {
    override suspend fun invoke(scope: CoroutineScope): q0_2 = repository.load(uri)
}
