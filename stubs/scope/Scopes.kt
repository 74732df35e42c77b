// Stand-in for the coroutine scope holders of the SDK internals the merged BackgroundAction branches
// came from.
package scope

import kotlinx.coroutines.CoroutineScope

interface ScopeHolder {
    val scope: CoroutineScope
}

interface ScopeProvider {
    fun scope(): CoroutineScope
}
