package registry

import app.scope.ScopeHolder
import appdata.AppDataSource

/** The app-wide data given to the analytics adapters: work runs in the app's IO scope. */
class RegistryImpl {
    private val source = object : AppDataSource {
        override val component = object : AppDataSource.Component {
            override val scopeProvider = AppDataSource.ScopeProvider { ScopeHolder.ioScope }
        }
    }

    fun get(): AppDataSource = source
}
