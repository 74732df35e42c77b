// Stand-in for Compose runtime's SnapshotStateObserver internals (androidx.compose.runtime.snapshots):
// its scope maps, the re-entry flag and the draining of applied changes, which no served version exposes.
package snapshot

import collection.ItemVector

abstract class StateObserver {
    /** One ScopeMap for each kind of callback. */
    val scopeMaps = ItemVector()

    var sendingNotifications = false

    /** Moves the changes applied since the last call into the scope maps; true when any scope was invalidated. */
    abstract fun drainChanges(): Boolean

    companion object {
        @JvmStatic
        fun drainChanges(observer: StateObserver): Boolean = observer.drainChanges()
    }
}

/** The scopes observed by one callback, and those invalidated since the last notification. */
abstract class ScopeMap {
    val invalidated: MutableList<Any?> = ArrayList()

    abstract fun onChanged(scope: Any?)
}
