/*
 * Returns a lambda that calls block with its receiver and the captured scope only when it is
 * invoked.
 */
package compose.runtime

import androidx.compose.runtime.MonotonicFrameClock as ComposeScope
import kotlinx.coroutines.CoroutineScope

fun collectingBlock(
    block: suspend CoroutineScope.(ComposeScope) -> Unit,
    scope: ComposeScope
): suspend CoroutineScope.() -> Unit = {
    block(scope)
}
