/*
 * Drives the billing module that startup created through its Rx calls, against a BillingClient
 * whose ownedPurchases and serviceAvailable the tests set and the @After hook resets. answers
 * subscribes a test observer, drains the main looper so posted callbacks run, and requires
 * completion before returning the emitted values. The tests cover product details, a launched
 * purchase flow, signature checking with one-time acknowledgement, the purchase event with its
 * history entry, and the error answer when the service is unavailable.
 */
package com.lorrafen.billing

import android.app.Application
import android.util.Base64
import app.billing2.PurchaseFunction
import app.billing7.PurchaseValidator
import billing3.BillingEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import io.reactivex.Observable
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

/** The billing module that startup made, over the Play Billing stand-in, which answers unpaid. */
@RunWith(ProcessTestRunner::class)
class BillingTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val billing = BillingModule.get()
    private val events = mutableListOf<BillingEvent>()
    private val watching = billing.events.subscribe { events += it }

    /**
     * Fails the test if the request has not completed once the looper is idle, so every caller
     * expects a finished Observable rather than a pending one.
     */
    private fun <T : Any> answers(request: Observable<T>): List<T> = request.test().also { ShadowLooper.idleMainLooper() }.assertComplete().values()

    // A purchase or an unavailable service that a test set on the stand-in goes with the test.
    @After
    fun restoreTheStandIn() {
        watching.dispose()
        BillingClient.ownedPurchases.clear()
        BillingClient.serviceAvailable = true
    }

    @Test
    fun productDetailsComeBackForTheIdsAskedAndNoPurchaseIsOwned() {
        // single() requires the request to emit exactly one list, and the ids must come back in
        // the order they were asked.
        val details = answers(billing.productDetails(listOf("gems_100", "no_ads"))).single()
        assertEquals(listOf("gems_100", "no_ads"), details.map { it.productId })
        assertEquals(listOf(emptyList<Purchase>()), answers(billing.ownedPurchases()))
    }

    @Test
    fun aLaunchedPurchaseDoesNotComplete() {
        // Drained before the activity is built, so startup's posted work has run first.
        ShadowLooper.idleMainLooper()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        val flow = billing.purchase(game, "no_ads").test()
        ShadowLooper.idleMainLooper()
        // The flow launched and its screen was left; the purchase itself is never reported.
        flow.assertComplete()
        assertTrue(billing.openPurchaseFlows.isEmpty())
        assertTrue(events.isEmpty())
    }

    @Test
    fun aPurchaseSetOnTheStandInIsCheckedAcknowledgedOnceAndKeptInHistory() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val json = """{"orderId":"GPA.1","productId":"no_ads","purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"tok-1","acknowledged":false}"""
        // The signature covers the exact JSON bytes, so changing one character of the JSON (tok-1
        // to tok-2, below) must make validation fail.
        val signature = Base64.encodeToString(Signature.getInstance("SHA1withRSA").run { initSign(keys.private); update(json.toByteArray()); sign() }, Base64.NO_WRAP)
        val purchase = Purchase(json, signature)
        val key = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)
        assertFalse(PurchaseValidator(context, key).validatePurchase(Purchase(json.replace("tok-1", "tok-2"), signature)))
        BillingClient.ownedPurchases += purchase

        // Acknowledged with the game's key, once; another key acknowledges nothing.
        assertEquals(emptyList<Any>(), answers(billing.acknowledge(Base64.encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair().public.encoded, Base64.NO_WRAP))))
        // The answer is the list of purchase tokens acknowledged by this call.
        assertEquals(listOf<Any>("tok-1"), answers(billing.acknowledge(key)))
        // The single owned purchase, read back after acknowledgement, no longer passes
        // PENDING_FILTER.
        assertEquals(false, PurchaseFunction.PENDING_FILTER(answers(billing.ownedPurchases()).single().single()))
        assertEquals(emptyList<Any>(), answers(billing.acknowledge(key)))

        // Play Billing reports the purchase (the stand-in never does; the test plays it): an event, and the history.
        billing.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK, ""), listOf(purchase))
        // purchaseTime arrives as a string of the JSON's milliseconds, and the token and the state
        // are not among the event's params.
        assertEquals(listOf("ESPaymentTransactionFinished" to mapOf("productId" to "no_ads", "purchaseTime" to "1700000000000", "orderId" to "GPA.1")), events.map { it.name to it.params })
        // The !! fails the test if the history has no value yet.
        assertEquals(listOf("tok-1"), billing.history.purchaseSet.value!!.map { it.purchaseToken })
    }

    @Test
    fun aProductsRequestWithTheServiceGoneAnswersProductsRequestFailed() {
        BillingClient.serviceAvailable = false
        // onErrorReturn turns the failure into the mapper's answer; map<Any> widens the element
        // type, so a String can stand in place of the details list.
        val answer = answers(billing.productDetails(listOf("gems_100")).map<Any> { it }.onErrorReturn(ProductsErrorMapper(1))).single() as String
        assertEquals("ESProductsRequestFailed", org.json.JSONObject(answer).getString("name"))
        // The answer is a JSON object with a name and params.errorCode; the code here reads "2",
        // unlike the 1 given to the mapper.
        assertEquals("2", org.json.JSONObject(answer).getJSONObject("params").getString("errorCode"))
    }
}
