package billing

import com.android.billingclient.api.BillingClient
import jf.i_2
import lf.b_2
import uf.g_2

public abstract class BillingConnector : i_2, b_2 {

    public var billingClient: BillingClient? = null

    public fun connect(billingClient: BillingClient): g_2 {
        this.billingClient = billingClient
        kotlin.reflect.jvm.internal.impl.builtins.a_2.q(5, "mode is null")
        return g_2(this)
    }

    /**
     * e() drops the client, so f() is true after this or before connect.
     */
    override fun e() {
        billingClient = null
    }

    override fun f(): Boolean = billingClient == null
}
