/*
 * Implements several listener, RxJava, OkHttp and property-delegate interfaces in one class, and
 * kind chooses how each callback treats target. Kind 0 mostly forwards to an RxJava observer or
 * emitter, or acts as an Int state delegate backed by an AtomicInteger. Other kinds usually resume
 * a coroutine continuation, hold a lazily set property value, or call a wrapped function. The
 * caller must pair kind with a matching target type, since every branch casts target unchecked and
 * a mismatch throws ClassCastException.
 */
package app.ads.rewarded

import adevents.AdEventWrapper
import ads.AdsManager
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import fullscreen.FullscreenHolder
import functions.FunctionHolder
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CancellableContinuation
import manager.AdsManagerLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import provider.ValueProvider
import rewards.RewardedWrapper
import shared.SharedInstances
import xf.i0_2

/**
 * Callback and delegate adapter whose behaviour is selected by [kind].
 */
class CallbackAdapter(var target: Any?, val kind: Int) : OnUserEarnedRewardListener, Callback, ReadWriteProperty<Any?, Any>, Function<Any, Any>, SingleObserver<Any> {

    /**
     * Kind 1 starts with no value, so getValue throws until a value is set; any other kind starts
     * with a zeroed counter, which kind 0 reads as NOT_INITIALIZED.
     */
    constructor(kind: Int) : this(if (kind == 1) null else AtomicInteger(0), kind)


    override fun onSubscribe(d: Disposable) {

        // Non-zero kinds dispose the Rx subscription when the awaiting coroutine is cancelled.
        when (kind) {

            0 -> (target as CompletableObserver).onSubscribe(d)

            else -> (target as CancellableContinuation<*>).invokeOnCancellation { d.dispose() }
        }
    }


    override fun apply(t: Any): Any {

        // Kinds 1 to 3 route array arguments to invokeWithArgs; kind 4 and above wrap t in a
        // one-element array for the target's zipper function and reject a null result.
        return when (kind) {

            0 -> {
                // The cast only checks that t is a String; its value is not used.
                t as String
                (target as ValueProvider).provide()
            }

            1 -> invokeWithArgs(t as Array<Any?>)

            2 -> invokeWithArgs(t as Array<Any?>)

            3 -> invokeWithArgs(t as Array<Any?>)

            else -> ((target as i0_2).d as Function<Array<Any?>, Any>).apply(arrayOf<Any?>(t)).also { ObjectHelper.requireNonNull(it, "The zipper returned a null value") }
        }
    }


    fun invokeWithArgs(args: Array<Any?>): Any {

        return when (kind) {

            1 -> {

                // Example: kind 1 with a three-element array throws IllegalArgumentException
                // before the BiFunction is called.
                if (args.size != 2) throw IllegalArgumentException("Array of size 2 expected but got ${args.size}")

                (target as BiFunction<Any?, Any?, Any>).apply(args[0], args[1])
            }

            2 -> {

                if (args.size != 3) throw IllegalArgumentException("Array of size 3 expected but got ${args.size}")

                val function = (target as FunctionHolder).function as Function3<Any?, Any?, Any?, Unit>
                // Read only for its side effect; the value is not used.
                SharedInstances.instance
                // The result is Unit because the wrapped function returns nothing.
                function.invoke(args[0], args[1], args[2])
            }

            else -> {

                // Kind 3, and any kind other than 1 or 2, needs exactly six arguments and returns
                // the Boolean result.
                if (args.size != 6) throw IllegalArgumentException("Array of size 6 expected but got ${args.size}")

                ((target as FunctionHolder).function as Function6<Any?, Any?, Any?, Any?, Any?, Any?, Boolean>).invoke(args[0], args[1], args[2], args[3], args[4], args[5])
            }
        }
    }

    fun getState(thisRef: AdsManager, property: KProperty<*>): Int {

        return (target as AtomicInteger).get()
    }


    fun setState(thisRef: AdsManager, property: KProperty<*>, value: Int) {

        // The old value is read before the write so the log can show the transition; for example,
        // 0 then 2 logs NOT_INITIALIZED->INITIALIZED.
        val old = (target as AtomicInteger).get()
        (target as AtomicInteger).set(value)
        val log = AdsManagerLog.log
        val level = Level.FINE

        if (log.isEnabled) {
            val name = property.name
            val newState = when (value) {
                0 -> "NOT_INITIALIZED"
                1 -> "INIT_DISABLED"
                2 -> "INITIALIZED"
                3 -> "INIT_FAILED"
                else -> "Not Implemented!"
            }
            val oldState = when (old) {
                0 -> "NOT_INITIALIZED"
                1 -> "INIT_DISABLED"
                2 -> "INITIALIZED"
                3 -> "INIT_FAILED"
                else -> "Not Implemented!"
            }
            log.logger.log(level, "AdsManager $name changed: $oldState->$newState")
        }
    }

    /**
     * Both branches return target unchanged.
     */
    fun value(): Any? {

        return when (kind) {
            0 -> target
            else -> target
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {

        return when (kind) {
            // Kind 0 returns the counter's Int; other kinds return the stored value, or throw
            // while it is null.
            0 -> getState(thisRef as AdsManager, property)
            else -> target ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }
    }


    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {

        when (kind) {
            // Kind 0 requires a Number and truncates it to Int, so 2.9 stores 2.
            0 -> setState(thisRef as AdsManager, property, (value as Number).toInt())
            else -> target = value
        }
    }


    override fun onError(e: Throwable) {

        when (kind) {

            0 -> (target as CompletableObserver).onError(e)

            else -> (target as CancellableContinuation<Any?>).resumeWith(Result.failure(e))
        }

    }

    /**
     * Kind 0 reports the network failure through a CompletableEmitter, unlike onError, which uses
     * a CompletableObserver.
     */
    override fun onFailure(call: Call, e: IOException) {

        when (kind) {

            0 -> (target as CompletableEmitter).onError(e)

            else -> (target as CancellableContinuation<Any?>).resumeWith(Result.failure(e))
        }
    }

    override fun onResponse(call: Call, response: Response) {

        when (kind) {

            0 -> {
                // isSuccessful means a 2xx status; the response is closed in both branches because
                // nothing here reads its body.
                if (response.isSuccessful) {
                    response.close()
                    (target as CompletableEmitter).onComplete()
                } else {
                    response.close()
                    (target as CompletableEmitter).onError(Exception("Unsaved request"))
                }
            }

            else -> (target as CancellableContinuation<Response>).resume(response) {
                // Runs if the continuation was already cancelled when resumed, so the call is
                // cancelled and the unused response is closed.
                call.cancel()
                response.close()
            }
        }

    }


    override fun onSuccess(t: Any) {

        when (kind) {

            // Kind 0 ignores the emitted value and only signals completion.
            0 -> (target as CompletableObserver).onComplete()

            else -> (target as CancellableContinuation<Any?>).resumeWith(Result.success(t))
        }
    }


    override fun onUserEarnedReward(rewardItem: RewardItem) {

        when (kind) {

            // A null target makes kind 0 a no-op; kinds 1, 2 and above drop the RewardItem and
            // call a no-argument listener method.
            0 -> {

                (target as OnUserEarnedRewardListener?)?.onUserEarnedReward(rewardItem)
            }

            1 -> {

                (target as RewardedWrapper).listener.onUserEarnedReward()
            }

            2 -> {

                (target as FullscreenHolder).listener.onUserEarnedReward()
            }

            else -> {

                (target as AdEventWrapper).listener.onUserEarnedReward()
            }
        }
    }
}
