package app.billing4

import reactive.Consumer
import reactive.emitter.Emitter

/**
 * Adapts a plain function to Consumer, so each accepted emitter is passed straight to it.
 */
internal class EmitterConsumer(
    val function: (Emitter) -> Unit
) : Consumer<Emitter> {
    override fun accept(t: Emitter) {
        function(t)
    }
}
