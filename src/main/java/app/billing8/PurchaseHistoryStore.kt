/*
 * Implements the purchase-history sync steps as one function object selected by kind. Kind 0 turns
 * a purchase list into a merged set, kind 1 converts one Purchase into a PurchaseInfo or null, and
 * any other kind publishes and saves a set. Kinds 0 and 2 require a PurchaseHistoryStore receiver.
 */
package app.billing8

import app.settings.SettingsLog as SettingsLogs
import com.android.billingclient.api.Purchase
import com.lorrafen.billing.entity.PurchaseInfo
import io.reactivex.Completable
import io.reactivex.Observable
import org.json.JSONException
import java.util.logging.Level

internal class HistorySyncFunction(
    private val receiver: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {


    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val p = o as List<Purchase>

                val receiver = receiver as PurchaseHistoryStore
                val settingsLogger = SettingsLogs.logger
                if (settingsLogger.enabled) {
                    settingsLogger.delegate.log(Level.FINE, "Settings. Syncing history with update $p")
                }
                val wrap = HistorySyncFunction(PurchaseInfo, 1)
                Observable.fromIterable(p)
                    .map { purchase -> wrap(purchase) as PurchaseInfo }
                    .toList()
                    .filter { list -> list.isNotEmpty() }
                    .map { list -> (receiver.purchaseSet.value ?: emptySet()) + list }
                    .flatMapCompletable { set -> HistorySyncFunction(receiver, 2)(set) as Completable }
                    .onErrorComplete()
            }

            1 -> {
                val info = o as Purchase

                try {
                    PurchaseInfo(
                        info.originalJson,
                        info.signature,
                        false
                    )
                } catch (e: JSONException) {
                    null
                }
            }

            else -> {
                val purchasesWithType = o as Set<PurchaseInfo>

                val receiver = receiver as PurchaseHistoryStore
                // Subscribers see the set at once, while the preferences write waits until the
                // Completable is subscribed.
                receiver.purchaseSet.onNext(purchasesWithType)
                Completable.fromCallable {
                    receiver.prefs.edit()
                        .putString("CwdA49LYqH8sR8kS", receiver.gson.toJson(purchasesWithType))
                        .apply()
                }
            }
        }
    }

}
