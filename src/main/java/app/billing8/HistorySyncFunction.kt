/*
 * Holds purchase history loaded from shared preferences as JSON: a list of purchases and a set of
 * purchase infos, each exposed through a BehaviorSubject. Gson gets adapters for both types, so
 * the same instance reads and writes them. At construction the list feeds a pipeline that converts
 * it, merges it into the set and stores the set back through HistorySyncFunction.
 */
package app.billing8

import android.content.Context
import android.content.SharedPreferences
import com.android.billingclient.api.Purchase
import com.lorrafen.billing.entity.PurchaseInfo
import com.lorrafen.billing.entity.PurchaseInfoSerializer
import com.lorrafen.billing.entity.PurchaseSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.executor.AnalyticsPartnerSets as PreferencesProvider
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet

internal class PurchaseHistoryStore(context: Context) {
    val gson: Gson

    val prefs: SharedPreferences

    private val purchases: BehaviorSubject<List<Purchase>>
    val purchaseSet: BehaviorSubject<Set<PurchaseInfo>>
    private val cache = LinkedHashMap<Any?, Any?>()

    init {
        this.gson = GsonBuilder()
            .registerTypeAdapter(
                Purchase::class.java,
                PurchaseSerializer()
            )
            .registerTypeAdapter(
                PurchaseInfo::class.java,
                PurchaseInfoSerializer()
            )
            .create()
        this.prefs = PreferencesProvider.getPreferences(context, "jK72NxXfzQJD3NNR")
        val json1 = prefs.getString("HwS19UnvPMNUvqtF", null)
        val tt1 = PurchaseListToken().type
        // Missing or null JSON yields an empty list rather than failing.
        val list = gson.fromJson<List<Purchase>?>(json1, tt1)
            ?: emptyList()
        this.purchases = BehaviorSubject.createDefault<List<Purchase>>(
            list
        )

        val json2 =
            prefs.getString("CwdA49LYqH8sR8kS", null)
        val tt2 = PurchaseInfoSetToken().type
        val val2: Set<PurchaseInfo> =
            gson.fromJson<HashSet<PurchaseInfo>?>(json2, tt2) ?: LinkedHashSet()
        this.purchaseSet = BehaviorSubject.createDefault<Set<PurchaseInfo>>(val2)

        val syncHistory = HistorySyncFunction(this, 0)
        // distinctUntilChanged skips a repeated equal list, and the sync runs on the computation
        // scheduler rather than the caller's thread.
        this.purchases.hide().distinctUntilChanged().observeOn(Schedulers.computation())
            .flatMapCompletable { update -> syncHistory(update) as Completable }
            .subscribe()
    }
}
