/*
 * Runs one of several small jobs as an RxJava `Action`, picked by `kind`, with `owner` and
 * `payload` cast to the types that job needs. Kind 0 passes each adapter's `prepare(context)` call
 * of an `AnalyticsManager` to a helper. Kinds 1 and 2 store purchases or history as JSON in the
 * owner's preferences. Any other kind marks reported purchases, re-emits the purchase set and
 * schedules kind 2 to save it.
 */
package app.analytics2

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.functions.Action as RunAction
import app.billing8.PurchaseHistoryStore
import io.reactivex.Completable
import com.lorrafen.billing.entity.PurchaseInfo as PurchaseWithType
import app.report.ReportApi
import schedulers.SchedulerHolder
import app.settings.SettingsLog
import logging.LogHolder as AppLog
import com.moloco.sdk.internal.publisher.nativead.i_2
import java.util.logging.Level

@SuppressLint("CheckResult")
class AnalyticsTask(val kind: Int, val owner: Any, val payload: Any?) : RunAction {
    override fun run() {
        // If `owner` or `payload` does not match the kind, the cast throws `ClassCastException`
        // before any work is done; list and set element types are not checked by the cast.
        when (kind) {
            0 -> {
                val manager = owner as AnalyticsManager
                val context = payload as Context
                manager.adapters.forEach { adapter ->
                    val log = AppLog.logger
                    if (log.enabled) {
                        log.delegate.log(Level.FINE, "Deleting data for ${adapter.config}")
                    }
                    i_2.J0 { adapter.prepare(context) }
                }
                val log = AppLog.logger
                if (log.enabled) {
                    log.delegate.log(Level.CONFIG, "Analytics data was deleted")
                }
            }

            1 -> {
                val store = owner as PurchaseHistoryStore
                @Suppress("UNCHECKED_CAST")
                val purchases = payload as List<PurchaseWithType>
                val editor = store.prefs.edit()
                editor.putString("HwS19UnvPMNUvqtF", store.gson.toJson(purchases))
                // `commit` writes synchronously on the calling thread, and its boolean result is
                // ignored.
                editor.commit()
                val log = SettingsLog.logger
                if (log.enabled) {
                    log.delegate.log(Level.FINE, "Settings. Saved purchases $purchases")
                }
            }

            2 -> {
                val store = owner as PurchaseHistoryStore
                val history = payload as Set<*>
                val editor = store.prefs.edit()
                editor.putString("CwdA49LYqH8sR8kS", store.gson.toJson(history))
                editor.commit()
                val log = SettingsLog.logger
                if (log.enabled) {
                    log.delegate.log(Level.FINE, "Settings. Saved history $history")
                }
            }

            else -> {
                val api = owner as ReportApi
                @Suppress("UNCHECKED_CAST")
                val purchases = payload as List<PurchaseWithType>
                val log = SettingsLog.logger
                if (log.enabled) {
                    log.delegate.log(Level.FINE, "ReportApi. Sending complete. Saving")
                }
                val store = api.store
                purchases.forEach {
                    it.isMarked = true
                }
                // Re-publish the current history and persist it in the background
                val historySubject = store.purchaseSet
                // The subject must already hold a value; otherwise `!!` throws after the purchases
                // are marked but before the history is saved.
                val history = historySubject.value!!
                historySubject.onNext(history)
                // Fire-and-forget: `subscribe()` is given no error handler, so a failure goes to
                // RxJava's global error handler.
                Completable.fromAction(AnalyticsTask(2, store, history))
                    .subscribeOn(SchedulerHolder.scheduler)
                    .subscribe()
            }
        }
    }
}
