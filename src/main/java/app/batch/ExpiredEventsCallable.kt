/*
 * Deletes stored events older than cutoff through the ETS manager's DAO, and the deletion happens
 * only when call() runs.
 */
package app.batch

import app.analytics.ets.EtsManager
import java.util.concurrent.Callable

class ExpiredEventsCallable(private val owner: EventsManager, private val cutoff: Long) : Callable<Any?> {
    override fun call(): Any? {
        return (owner.repository as EtsManager).dao.deleteOlderThan(cutoff)
    }
}
