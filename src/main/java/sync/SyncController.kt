package sync

import io.reactivex.functions.Consumer
import providers.ValueSource

/** Copies the value of [source] into [destination] when a sync runs. */
interface SyncController {
    val source: ValueSource
    val destination: Consumer<Any?>
}
