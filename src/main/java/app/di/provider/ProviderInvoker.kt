/*
 * When invoked, reads firstProvider's current value as a Snapshot and calls its handler with a new
 * ConsentSource and secondProvider's current value.
 */
package app.di.provider

import compose.runtime.ViewEvent
import kotlin.jvm.internal.Lambda

class ProviderInvoker(
    val firstProvider: ViewEvent,
    val secondProvider: ViewEvent,
    registry: ListenerRegistry
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        // A value that is not a Snapshot throws ClassCastException here.
        val v = firstProvider.value as Snapshot
        return v.handler.invoke(
            ConsentSource(),
            secondProvider.value
        )
    }
}
