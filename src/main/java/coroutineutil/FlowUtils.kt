package coroutineutil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlin.coroutines.CoroutineContext

/** Flow steps as the project's callers use them. */
object FlowUtils {
    /** Runs [block] for each value; a new value cancels the run of the one before. */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun <T, R> transformLatest(block: suspend (T) -> R, flow: Flow<T>): Flow<R> = flow.mapLatest(block)

    fun <T> collectIn(flow: Flow<T>, context: CoroutineContext) = flow.launchIn(CoroutineScope(context))
}
