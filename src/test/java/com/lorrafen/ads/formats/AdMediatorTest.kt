/*
 * Tests AdMediator's timed load through an anonymous subclass. Its loadAd runs a supplied suspend
 * block and its onLoadFinished records each result. The first test completes a load by hand and
 * expects startLoading to return long before the 60 s timeout with no result reported. A 50 ms
 * timeout, by contrast, reports false and the tmax error type. The second test cancels the
 * coroutine awaiting InterruptController.awaitLoad and checks that the main mediator's load sees
 * the cancellation.
 */
package com.lorrafen.ads.formats

import ads.interrupt.AdMediator
import ads.interrupt.InterruptController
import ads.result.MediatorResult
import app.ads.config.CustomFloorConfig
import app.ads.config.MediatorConfig
import app.ads.impression.FixedImpressionId
import app.maxconfig.MaxBiddingConfigImpl
import app.money.AppLifecycleTracker
import com.lorrafen.ads.AdNetwork
import example.ProcessTestRunner
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import lifecycle2.LifecycleImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** The mediator's load timer, on the app-state tracker that startup made. */
@RunWith(ProcessTestRunner::class)
class AdMediatorTest {
    private val tracker = (LifecycleImpl.get() as LifecycleImpl).applicationTracker as AppLifecycleTracker

    private fun mediator(timeout: Long, finished: MutableList<Boolean>, load: suspend () -> Any? = { null }) = object : AdMediator(
        object : MediatorConfig {
            override val adNetwork get() = AdNetwork.values().first()
            override val timeoutMillis = timeout
            // The getter throws if read, so the test fails if the timer path ever touches the
            // floors.
            override val customFloorsConfig: CustomFloorConfig get() = error("not read")
            override fun isEnabled() = true
            override fun isTimeoutEnabled() = true
        },
        tracker,
    ) {
        override suspend fun loadAd(adKey: Any?, adFormat: app.ads.impression.ImpressionId): Any? = load()
        override fun onLoadFinished(result: Boolean) { finished += result }
    }

    @Test
    fun aLoadThatCompletesEndsTheTimerAndOneThatDoesNotTimesOut() = runBlocking {
        val finished = mutableListOf<Boolean>()
        val loaded = mediator(60_000, finished)
        // startLoading is launched as a child so the test can complete the load while it waits.
        // The yield lets the child reach its suspension first.
        val waiting = launch { loaded.startLoading() }
        yield()
        // The assert expects completeWith to accept this result while startLoading is still
        // waiting.
        assertTrue(loaded.completeWith(object : MediatorResult {}))
        // Within a second, not after the 60 s timeout; the timeout reports nothing.
        withTimeout(1_000) { waiting.join() }
        assertEquals(emptyList<Boolean>(), finished)

        val silent = mediator(50, finished)
        // This call is made directly. The default block returns null, and the test expects
        // startLoading to end by the 50 ms timeout with false recorded.
        silent.startLoading()
        assertEquals(listOf(false), finished)
        assertEquals("tmax", silent.getErrorType())
    }

    @Test
    fun cancellingTheCallerOfTheMainAndBiddingLoadCancelsTheMainLoad() = runBlocking {
        val stopped = CompletableDeferred<Unit>()
        // The load suspends until it is cancelled, and the finally block then completes stopped.
        // stopped is therefore completed only when this load is torn down.
        val main = mediator(60_000, mutableListOf()) { try { awaitCancellation() } finally { stopped.complete(Unit) } }
        val controller = InterruptController(main, mediator(60_000, mutableListOf()), MaxBiddingConfigImpl(false, "", emptyList(), false), object : MediatorResult {})
        // The caller runs on Dispatchers.Default, which leaves the runBlocking thread free to idle
        // the main looper.
        val caller = launch(Dispatchers.Default) { controller.awaitLoad(null, FixedImpressionId("cancelled")) }
        // The auction runs on the main scope: the looper runs it, then the cancelled load's end.
        repeat(5) { delay(50); ShadowLooper.idleMainLooper() }
        caller.cancel()
        repeat(5) { delay(50); ShadowLooper.idleMainLooper() }
        assertTrue(stopped.isCompleted)
    }
}
