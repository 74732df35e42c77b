/*
 * Holds a target and two captured arguments so that one class can act as an acknowledge listener,
 * a critical section or a non-null consumer. accept picks one of three helper calls by argType.
 * execute and onAcknowledgePurchaseResponse ignore argType. Each entry point casts the fields to
 * the types its own role needs, so an instance works only in the role its creator filled it for.
 */
package app.billing2

import app.billing6.BillingError
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.smaato.sdk.core.log.Logger
import com.smaato.sdk.core.util.Either
import com.smaato.sdk.video.ad.VideoAdViewFactory
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder
import com.smaato.sdk.video.vast.model.VastScenario
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerCreator
import io.reactivex.ObservableEmitter

// argType selects which captured call accept() performs.
class PurchaseTaskDispatcher(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val argType: Int,
) : AcknowledgePurchaseResponseListener, SynchronizationGuard.CriticalSection<Any?>, NonNullConsumer<Any> {

    /**
     * The value 2 or 3 picks the first two calls; any other value, including the 0 that
     * AcknowledgePurchaseAction passes, reaches the VastVideoPlayerCreator call. firstArg and
     * secondArg swap between Logger and consumer across the last two branches.
     */
    override fun accept(p0: Any) {
        when (argType) {
            2 -> VideoAdViewFactory.a(

                target as VideoAdViewFactory, firstArg as VideoAdViewFactory.VideoPlayerListener, secondArg as VastScenario,
                p0 as Either<*, *>
            )

            3 -> VastTreeBuilder.b(

                target as VastTreeBuilder, firstArg as NonNullConsumer<*>, secondArg as Logger,
                p0 as ParseResult
            )

            else -> VastVideoPlayerCreator.a(

                target as VastVideoPlayerCreator, firstArg as Logger, secondArg as NonNullConsumer<*>,
                p0 as Either<*, *>
            )
        }
    }

    /**
     * If the scheduler class has no method with that name and parameter types, getDeclaredMethod
     * throws NoSuchMethodException.
     */
    override fun execute(): Any? {
        // The scheduler's store-and-schedule step is private in the library: it is reached by name.
        return DefaultScheduler::class.java.getDeclaredMethod("lambda\$schedule\$0", TransportContext::class.java, EventInternal::class.java)
            .apply { isAccessible = true }.invoke(target as DefaultScheduler, firstArg as TransportContext, secondArg as EventInternal)
    }

    /**
     * Ignores argType. Target must be the ObservableEmitter and secondArg the acknowledge params;
     * firstArg is unused.
     */
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        @Suppress("UNCHECKED_CAST")
        val emitter = target as ObservableEmitter<Any>
        val params = secondArg as AcknowledgePurchaseParams
        val createEmitter = emitter
        // A disposed emitter drops the response, so no event reaches a subscriber that has gone.
        if (!createEmitter.isDisposed) {
            val responseCode = result.responseCode
            // On success, the emitter emits the acknowledged token once and then completes. Any
            // other response code becomes a BillingError carrying the code and the debug message.
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                emitter.onNext(params.purchaseToken)
                emitter.onComplete()
            } else {
                createEmitter.onError(BillingError(responseCode, result.debugMessage))
            }
        }
    }
}
