package app.config2

import analytics.session.IndexedFlow
import app.prefs.PrefFlowSource
import app.scope.ScopeHolder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn

internal object ConfigLoader {

    // Config flow built on the stored config flow of the repository
    fun shared(source: ConfigRepository) = IndexedFlow(source.lazyConfig.value.distinctUntilChanged(), source, 6).shareIn(
        ScopeHolder.defaultScope,
        SharingStarted.Lazily,
        1
    )

    // Raw config string from the preferences; on error it is logged and replaced by an empty string
    fun local(source: ConfigRepository) = source.cache.repository.let { store ->
        val changes = store.keysChanged
        val prefs = store.prefs
        // A missing "config" key reads as an empty string, the same value emitted on error.
        val configFlow = PrefFlowSource(prefs, "config", "", changes).changes()
        configFlow.flowOn(source.ioDispatcher).distinctUntilChanged()
            .catch { SuspendHandler(0).handle(this, it) }
    }
}
