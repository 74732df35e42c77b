package appdata

import kotlinx.coroutines.CoroutineScope

/** App-wide data with the component whose scope adapters run their work in. */
interface AppDataSource : AppDataProvider {
    val component: Component

    interface Component {
        val scopeProvider: ScopeProvider
    }

    fun interface ScopeProvider {
        fun scope(): CoroutineScope
    }
}
