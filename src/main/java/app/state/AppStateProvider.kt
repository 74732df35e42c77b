package app.state

import kotlinx.coroutines.flow.Flow

/**
 * Whether the app is in the foreground (101) or the background (100).
 */
interface AppStateProvider {

    val isForeground: Boolean

    /**
     * The state as it changes. With [firstOnly] a new collector also gets the current state
     * first (see the implementation for when).
     */
    fun createStateFlow(firstOnly: Boolean): Flow<Int>
}
