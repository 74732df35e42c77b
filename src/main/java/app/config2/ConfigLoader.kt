package app.config2

import app.client.BoundIndexedFlow
import analytics.session.IndexedFlow
import app.prefs.PrefFlowSource
import app.scope.AppScope
import hg.F_2
import kg.H_2
import kg.J0_2

internal object ConfigLoader {

    // Config flow built on the stored config flow of the repository
    fun shared(source: ConfigRepository) = F_2.N0(
        BoundIndexedFlow(IndexedFlow(source.storedConfig, 15), source, 6),
        AppScope.scope,
        J0_2.b,
        1
    )

    // Raw config string from the preferences; on error it is logged and replaced by an empty string
    fun local(source: ConfigRepository) = source.preferences.store.let { store ->
        val changes = store.changes
        val prefs = store.prefs
        // A missing "config" key reads as an empty string, the same value emitted on error.
        val configFlow = PrefFlowSource(prefs, "config", "", changes).asFlow()
        H_2(
            IndexedFlow(F_2.f0(source.dispatcher, configFlow), 16),
            SuspendHandler(0)::handle
        )
    }
}
