package com.lorrafen.billing.unity

import billing3.BillingEvent
import app.billing2.PurchaseFunction
import com.lorrafen.billing.BillingModule
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import org.json.JSONArray
import org.json.JSONObject
import serverevents.ProductsErrorMapper

/** The billing calls of the game. Their answers, and the billing events, reach its JavaMessageHandler. */
object BillingPlugin {

    @JvmField
    val billing: BillingModule = BillingModule.get()

    init {
        billing.events.subscribe { send(createResult(it)) }
    }

    /** The result handed back to the game for a billing event: its name and params, as JSON. */
    @JvmStatic
    fun createResult(event: BillingEvent): String =
        JSONObject().put("name", event.name).put("params", JSONObject(event.params)).toString()

    /** The details of the in-app products [productIds] (comma-separated), as a JSON array; ESProductsRequestFailed when the request fails. */
    @JvmStatic
    fun RequestProducts(productIds: String) {
        billing.productDetails(productIds.split(',').map { it.trim() }.filter { it.isNotEmpty() })
            .map { list -> JSONArray(list.map { JSONObject().put("productId", it.productId).put("productType", it.productType) }).toString() }
            .onErrorReturn(ProductsErrorMapper(1))
            .subscribe(::send)
    }

    /** The owned in-app purchases, as a JSON array of their purchase JSON; none when the request fails. */
    @JvmStatic
    fun RequestPurchases() {
        billing.ownedPurchases().onErrorReturn(ProductsErrorMapper(0))
            .map { list -> JSONArray(list.map { JSONObject(it.originalJson) }).toString() }
            .subscribe(::send)
    }

    /** Launches the purchase of [productId] on the game's activity; its outcome comes as a billing event. */
    @JvmStatic
    fun PurchaseProduct(productId: String) {
        val activity = q_2.u0() ?: return
        billing.purchase(activity, productId).onErrorComplete().subscribe()
    }

    /** Acknowledges the owned purchases that need it and that the game's [publicKey] validates. */
    @JvmStatic
    fun AcknowledgePurchases(publicKey: String) {
        billing.acknowledge(publicKey).subscribe({ PurchaseFunction.ACK_LOGGER(it) }, { PurchaseFunction.ERROR_LOGGER(it) })
    }

    private fun send(json: String) {
        val handler = e_2.b ?: return
        val mainHandler = e_2.c ?: return
        mainHandler.post { handler.onMessage(json) }
    }
}
