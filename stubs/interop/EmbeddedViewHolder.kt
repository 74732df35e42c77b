// Stand-in for Compose UI's internal AndroidViewHolder (androidx.compose.ui.viewinterop): the update
// block of an embedded Android view, run under a snapshot observer, which no served version exposes.
package interop

import androidx.compose.runtime.snapshots.SnapshotStateObserver

class EmbeddedViewHolder(
    val snapshotObserver: SnapshotStateObserver,
    val update: () -> Unit,
    val onCommitAffectingUpdate: (EmbeddedViewHolder) -> Unit
) {
    var hasUpdateBlock = true
}
