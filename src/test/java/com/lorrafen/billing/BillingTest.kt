package com.lorrafen.billing

import android.app.Application
import android.util.Base64
import app.billing.products.PurchaseStore
import app.billing.products.QueryProductDetailsTask
import app.billing2.AcknowledgePurchaseAction
import app.billing2.PurchaseFunction
import app.billing3.PurchaseQuery
import app.billing4.BillingClientFactory
import app.billing7.PurchaseValidator
import app.billing8.HistorySyncFunction
import app.billing8.PurchaseHistoryStore
import billing2.BillingFlowFactory
import billing3.TransactionFinishedEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.security.KeyPairGenerator
import java.security.Signature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import serverevents.ProductsErrorMapper

/** The Play Billing blocks over the Play Billing stand-in, which answers unpaid. */
@RunWith(ProcessTestRunner::class)
class BillingTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val updates = mutableListOf<Any?>()

    private val clients = mutableListOf<BillingClient>()

    // A client connected as the program connects one, with [job] run on it.
    private fun <T : Any> onClient(job: (BillingClient) -> Observable<T>): List<T> = connection().flatMapObservable(job)
        .test().also { ShadowLooper.idleMainLooper() }.assertComplete().values()

    private fun connection() = Maybe.create(BillingClientFactory(context, PurchasesUpdatedListener { _, list -> updates += list })).doOnSuccess { clients += it }

    // A purchase that a test set on the stand-in goes with the test.
    @After
    fun forgetPurchases() = BillingClient.ownedPurchases.clear()

    private fun owned() = onClient { PurchaseQuery(BillingClient.ProductType.INAPP).connect(it) }.single() as List<*>

    @Test
    fun connectsAndProductDetailsComeBackForTheIdsAsked() {
        val details = onClient { QueryProductDetailsTask(listOf("gems_100", "no_ads"), BillingClient.ProductType.INAPP).connect(it) }
        assertEquals(listOf("gems_100", "no_ads"), (details.single() as List<*>).map { (it as ProductDetails).productId })
        // Once the connection's stream is done, the client's connection is ended.
        assertFalse(clients.single().isReady)
    }

    @Test
    fun noPurchaseIsOwned() {
        assertEquals(emptyList<Purchase>(), owned())
    }

    @Test
    fun aLaunchedPurchaseDoesNotComplete() {
        val details = ProductDetails("no_ads", BillingClient.ProductType.INAPP, null)
        val finished = mutableListOf<String>()
        val store = object : PurchaseStore { override fun finishPurchaseFlow(productId: String) { finished += productId } }
        ShadowLooper.idleMainLooper()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        val flow = BillingFlowFactory(connection().toObservable(), store, PublishSubject.create()).purchaseFlow(game, details, "").test()
        ShadowLooper.idleMainLooper()
        // The flow launched; the purchase itself is never reported.
        flow.assertComplete()
        assertEquals(listOf("no_ads"), finished)
        assertTrue(updates.isEmpty())
    }

    @Test
    fun aPurchaseSetOnTheStandInIsCheckedAcknowledgedOnceAndKeptInHistory() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val json = """{"orderId":"GPA.1","productId":"no_ads","purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"tok-1","acknowledged":false}"""
        val signature = Base64.encodeToString(Signature.getInstance("SHA1withRSA").run { initSign(keys.private); update(json.toByteArray()); sign() }, Base64.NO_WRAP)
        BillingClient.ownedPurchases += Purchase(json, signature)
        val purchase = owned().single() as Purchase

        val validator = PurchaseValidator(context, Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP))
        assertTrue(validator.validatePurchase(purchase))
        assertFalse(validator.validatePurchase(Purchase(json.replace("tok-1", "tok-2"), signature)))

        assertEquals(true, PurchaseFunction.PENDING_FILTER(purchase))
        assertEquals(listOf<Any>("tok-1"), onClient { (PurchaseFunction.PURCHASE_MAPPER(purchase) as AcknowledgePurchaseAction).connect(it) })
        val again = owned().single()
        assertEquals(false, PurchaseFunction.PENDING_FILTER(again))

        val event = TransactionFinishedEvent(purchase, 1)
        assertEquals("ESPaymentTransactionFinished" to mapOf("productId" to "no_ads", "purchaseTime" to "1700000000000", "orderId" to "GPA.1"), event.name to event.params)

        val history = PurchaseHistoryStore(context)
        (HistorySyncFunction(history, 0)(listOf(purchase)) as io.reactivex.Completable).blockingAwait()
        assertEquals(listOf("tok-1"), history.purchaseSet.value!!.map { it.purchaseToken })
        assertEquals(listOf("tok-1"), PurchaseHistoryStore(context).purchaseSet.value!!.map { it.purchaseToken })
    }

    @Test
    fun aFailedQueryYieldsProductsRequestFailed() {
        // A client whose connection has ended: the store answers SERVICE_DISCONNECTED.
        val client = connection().test().also { ShadowLooper.idleMainLooper() }.values().single()
        val answer = QueryProductDetailsTask(listOf("gems_100"), BillingClient.ProductType.INAPP).connect(client)
            .onErrorReturn(ProductsErrorMapper<Any>(1)).test().also { ShadowLooper.idleMainLooper() }.values().single() as String
        assertEquals("ESProductsRequestFailed", org.json.JSONObject(answer).getString("name"))
        assertEquals("-1", org.json.JSONObject(answer).getJSONObject("params").getString("errorCode"))
    }
}
