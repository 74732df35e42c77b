package sync

import io.reactivex.functions.Consumer

/** One sync: hands [value] to [destination]. */
class SyncTask(private val value: Any?, private val destination: Consumer<Any?>) : Runnable {
    override fun run() {
        destination.accept(value)
    }
}
