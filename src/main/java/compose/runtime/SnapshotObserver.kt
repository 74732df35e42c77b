/*
 * Routes each set of changed snapshot objects by kind, either into a Recomposer's pending
 * invalidations or onto a channel through the non-suspending trySend; the SnapshotMap argument
 * goes unused in both branches.
 */
package compose.runtime

import kotlinx.coroutines.channels.Channel
import snapshotmap.SnapshotMap

internal class SnapshotObserver(
    private val target: Any,
    private val kind: Int
) : (Set<Any>, SnapshotMap) -> Unit {
    override fun invoke(changed: Set<Any>, snapshots: SnapshotMap) {
        when (kind) {
            0 -> {
                val recomposer = target as Recomposer
                // The state check and the invalidation update happen together under stateLock; a
                // null result from the block ends the call without resuming anything.
                val continuation = synchronized(recomposer.stateLock) {
                    // Changes that arrive while the state is below Idle are dropped.
                    if (recomposer.state.value >= RecomposerState.Idle) {
                        recomposer.snapshotInvalidations.addAll(changed)
                        recomposer.deriveStateLocked()
                    } else null
                } ?: return
                // The continuation is resumed only after the synchronized block has released
                // stateLock.
                continuation.resumeWith(Result.success(Unit))
            }

            else -> (target as Channel<Set<Any>>)
                .trySend(changed)
        }
    }
}
