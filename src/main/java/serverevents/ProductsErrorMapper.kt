/*
 * Supplies an Rx error fallback whose shape depends on type.
 */
package serverevents

import app.analytics.adjust.AppUtils
import billing3.BillingErrorEvent
import app.common.FallbackResult
import com.lorrafen.billing.unity.BillingPlugin
import io.reactivex.functions.Function

/**
 * Replaces an error with the fallback value selected by [type].
 */
internal class ProductsErrorMapper<T>(private val type: Int) : Function<Throwable, T> {

    /**
     * The cast is unchecked: T must fit the branch, a list for 0, createResult's value for 1,
     * FallbackResult for anything else.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(throwable: Throwable): T = when (type) {
        0 -> emptyList<Any>()
        1 -> BillingPlugin.createResult(
            BillingErrorEvent(
                "ESProductsRequestFailed",
                AppUtils.asBillingError(throwable),
            )
        )
        2 -> FallbackResult
        else -> FallbackResult
    } as T
}
