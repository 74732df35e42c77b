package com.moloco.sdk.internal.publisher.nativead

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Coroutine, lazy and Rx subscription helpers that the callers reach under one name. A trailing
 * mask argument marks the arguments left at their defaults (bit 0: the first optional one, ...).
 */
object i_2 {

    private fun missingOnError(error: Throwable) {
        RxJavaPlugins.onError(OnErrorNotImplementedException(error))
    }

    /** Launches [block] in [scope]; mask bit 0 drops [context], bit 1 drops [start]. */
    @JvmStatic
    fun x0(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Int,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (mask and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.entries[start],
        block
    )

    /** Launches [block] in [scope] with the default start; mask bit 0 drops [context]. */
    @JvmStatic
    fun W0(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = x0(scope, context, 0, block, mask or 2)

    /** Subscribes [onNext] to [source]; a null [onError] (or mask bit 0) reports errors to RxJavaPlugins. */
    @JvmStatic
    fun <T> W0(
        source: Observable<T>,
        onError: ((Throwable) -> Any?)?,
        onNext: (T) -> Any?,
        mask: Int
    ): Disposable {
        val errors = if (mask and 1 != 0) null else onError
        return source.subscribe({ onNext(it) }, { if (errors != null) errors(it) else missingOnError(it) })
    }

    /** Subscribes to a Maybe with error, complete and success handlers. */
    @JvmStatic
    fun <T : Any> V0(
        source: Maybe<T>,
        onError: (Throwable) -> Any?,
        onComplete: () -> Any?,
        onSuccess: (T) -> Any?
    ): Disposable = source.subscribe({ onSuccess(it) }, { onError(it) }, { onComplete() })

    /** Subscribes to a Single with error and success handlers. */
    @JvmStatic
    fun <T : Any> U0(source: Single<T>, onError: (Throwable) -> Any?, onSuccess: (T) -> Any?): Disposable =
        source.subscribe({ onSuccess(it) }, { onError(it) })

    /** Subscribes to a Completable with error and complete handlers. */
    @JvmStatic
    fun T0(source: Completable, onError: (Throwable) -> Any?, onComplete: () -> Any?): Disposable =
        source.subscribe({ onComplete() }, { onError(it) })

    /** Runs [action] for each item of [source]. */
    @JvmStatic
    fun X0(source: Observable<*>, action: () -> Any?): Disposable =
        source.subscribe({ action() }, ::missingOnError)

    /** Runs [block] and waits for its result on the calling thread. */
    @JvmStatic
    fun <T> J0(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)

    /** Runs [block] in [context] and waits for its result on the calling thread. */
    @JvmStatic
    fun <T> I0(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = runBlocking(context, block)

    /** Runs [block] in [context] and returns its result. */
    @JvmStatic
    suspend fun <T> h1(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    @JvmStatic
    fun <T> y0(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

    @JvmStatic
    fun <T> z0(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** The owner's lifecycle-bound coroutine scope. */
    @JvmStatic
    fun o0(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /** The view's laid-out size less its padding, or null while it has none yet (ViewSizeProvider). */
    fun r0(provider: layout.size.ViewSizeProvider): coil.size.Size? {
        val v = provider.view
        val w = v.width - v.paddingLeft - v.paddingRight
        val h = v.height - v.paddingTop - v.paddingBottom
        return if (w > 0 && h > 0) coil.size.Size(coil.size.Dimension(w), coil.size.Dimension(h)) else null
    }

    /** An offset of x and y packed as a Long: x high, y low. */
    @JvmStatic
    fun f(x: Int, y: Int): Long = (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
}
