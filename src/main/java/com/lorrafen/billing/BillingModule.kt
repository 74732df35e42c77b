package com.lorrafen.billing

import android.app.Activity
import android.content.Context
import app.billing.BillingLogger
import app.billing.products.FirstProductSelector
import app.billing.products.PurchaseStore
import app.billing.products.QueryProductDetailsTask
import app.billing2.PurchaseFunction
import app.billing3.DispatchLambda
import app.billing3.PurchaseQuery
import app.billing4.BillingClientFactory
import app.billing7.PurchaseValidator
import app.billing8.HistorySyncFunction
import app.billing8.PurchaseHistoryStore
import app.callbacks.MultiActionLambda
import app.config4.ActionDispatcher
import app.rx.EventRelay
import billing.BillingConnection
import billing.BillingHolder
import billing.PurchaseFlow
import billing2.BillingFlowFactory
import billing3.BillingEvent
import billing3.TransactionFinishedEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import consume.ConsumeFlow
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import singleton.SingletonHolder

/**
 * The billing module that startup makes once. Each billing block runs on a Play Billing client that
 * it connects for that block (BillingClientFactory, whose connection ends with the block's stream);
 * the purchases that Play Billing reports become billing events and enter the purchase history.
 */
@Suppress("UNCHECKED_CAST")
class BillingModule(context: Context) : BillingHolder, BillingConnection, PurchaseFlow, ConsumeFlow, PurchaseStore,
    PurchasesUpdatedListener {

    private val context: Context = context.applicationContext

    override val events = EventRelay<BillingEvent>()

    internal val history = PurchaseHistoryStore(this.context)

    /** The products whose purchase flow is open. */
    val openPurchaseFlows: MutableSet<String> = ConcurrentHashMap.newKeySet()

    override val clientFlowable: Observable<BillingClient> = Maybe.create(BillingClientFactory(this.context, this))
        .doOnSuccess { ActionDispatcher(this, 26)(it) }
        .toObservable()

    private val flows = BillingFlowFactory(clientFlowable, this, PublishSubject.create())

    override fun onClientReady() {
        if (BillingLogger.log.enabled) BillingLogger.log.logger.log(Level.FINE, "Billing client ready")
    }

    /** The in-app product details of [productIds]. */
    fun productDetails(productIds: List<String>): Observable<List<ProductDetails>> =
        ActionDispatcher(this, 28)(QueryProductDetailsTask(productIds, BillingClient.ProductType.INAPP)) as Observable<List<ProductDetails>>

    /** The in-app purchases that the store reports as owned. */
    fun ownedPurchases(): Observable<List<Purchase>> =
        DispatchLambda(this, 0)(PurchaseQuery(BillingClient.ProductType.INAPP)) as Observable<List<Purchase>>

    /** Launches the purchase of [productId] on [activity]; a failure reaches [events]. */
    fun purchase(activity: Activity, productId: String): Completable =
        (ActionDispatcher(this, 27)(QueryProductDetailsTask(listOf(productId), BillingClient.ProductType.INAPP)) as Observable<List<ProductDetails>>)
            .firstElement()
            .flatMap { Maybe.fromCallable { FirstProductSelector(it) } }
            .flatMapCompletable { MultiActionLambda(12, this, activity)(it) as Completable }

    override fun launch(activity: Activity, details: ProductDetails, offerToken: String): Completable {
        openPurchaseFlows += details.productId
        return flows.purchaseFlow(activity, details, offerToken).doOnError { MultiActionLambda(13, this, details).invoke(it) }
    }

    override fun finishPurchaseFlow(productId: String) {
        openPurchaseFlows -= productId
    }

    /** Acknowledges the owned purchases that need it and that the game's [publicKey] validates; emits their tokens. */
    fun acknowledge(publicKey: String): Observable<Any> {
        val validator = PurchaseValidator(context, publicKey)
        return ownedPurchases().flatMapIterable { it }
            .filter { PurchaseFunction.PENDING_FILTER(it) == true && validator.validatePurchase(it) }
            .flatMap { ActionDispatcher(this, 29)(PurchaseFunction.PURCHASE_MAPPER(it)) as Observable<Any> }
    }

    /** Play Billing's answer to a purchase: each bought purchase is an event and enters the history. */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        purchases.forEach { events.accept(TransactionFinishedEvent(it, 1)) }
        (HistorySyncFunction(history, 0)(purchases) as Completable).subscribe()
    }

    companion object : SingletonHolder<BillingModule, Context>(::BillingModule)
}
