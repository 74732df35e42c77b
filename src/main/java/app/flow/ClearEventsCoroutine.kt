/*
 * Wipes all stored events through the shared store's DAO in one suspending call.
 */
package app.flow

internal class ClearEventsCoroutine(
    private val store: EventsStore
) {

    suspend fun clear() {
        store.dao.deleteAllEvents()
    }

}
