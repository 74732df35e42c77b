/*
 * Each method forwards to one kotlinx.coroutines call with the arguments reordered and keeps no
 * state, so callers can chain a flow step by step and then launch it.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** kotlinx.coroutines flow and scope helpers in the argument order the wiring calls them with. */
object Flows {
    /**
     * The dispatcher is added last, so it replaces any dispatcher already in context.
     */
    @JvmStatic
    fun scopeOf(context: CoroutineContext, dispatcher: CoroutineContext): CoroutineScope =
        CoroutineScope(context + dispatcher)

    @JvmStatic
    fun <T> distinct(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    /**
     * The cast is unchecked: a value of another type fails only when action receives it.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> onEach(action: suspend (T) -> Unit, flow: Flow<*>): Flow<T> = (flow as Flow<T>).onEach(action)

    /**
     * Collection starts at once in scope; cancelling the returned Job stops it.
     */
    @JvmStatic
    fun launchIn(flow: Flow<*>, scope: CoroutineScope): Job = flow.launchIn(scope)
}
