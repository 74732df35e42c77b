package billing

import app.analytics.adjust.AppUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe as i_2
import io.reactivex.disposables.Disposable as b_2

public abstract class BillingConnector : i_2<Any>, b_2 {

    public var billingClient: BillingClient? = null

    public fun connect(billingClient: BillingClient): Observable<Any> {
        this.billingClient = billingClient
        return Observable.create(this)
    }

    /**
     * dispose() drops the client, so isDisposed() is true after this or before connect.
     */
    override fun dispose() {
        billingClient = null
    }

    override fun isDisposed(): Boolean = billingClient == null

    /** Emits the queried product details and completes, or fails with the query's BillingError. */
    protected fun handleResponse(emitter: ObservableEmitter<Any>, result: BillingResult, details: List<Any>) =
        onPurchasesResponse(emitter, result, details)

    /** Emits the queried list and completes, or fails with the query's BillingError. */
    protected fun onPurchasesResponse(emitter: ObservableEmitter<Any>, result: BillingResult, list: List<Any>) {
        if (emitter.isDisposed) return
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            emitter.onNext(list)
            emitter.onComplete()
        } else {
            emitter.onError(AppUtils.billingResultFromCode(result.responseCode))
        }
    }
}
