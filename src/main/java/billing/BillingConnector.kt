package billing

import com.android.billingclient.api.BillingClient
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
}
