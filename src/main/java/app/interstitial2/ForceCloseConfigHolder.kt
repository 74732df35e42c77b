/*
 * Holds the current force-close config and exposes a consent manager's events as a read-only
 * SharedFlow. Writes to config go through a ConfigObserver delegate, and the scope is the shared
 * default scope.
 */
package app.interstitial2

import app.ads.impression.ConfigObserver
import app.interstitial4.ForceCloseConfig as InterstitialConfig
import app.scope.ScopeHolder as CoroutineDispatchers
import config.flow.ConsentConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ForceCloseConfigHolder(
    initialConfig: InterstitialConfig
) : ConsentConstants {

    val tag = "[" + ForceCloseConfigHolder::class.java.simpleName + "]"

    val forceClose = ConsentManager(this)

    val scope: CoroutineScope =
        CoroutineDispatchers.defaultScope

    var config: InterstitialConfig by ConfigObserver(1, initialConfig, this)

    /**
     * Relies on forceClose being initialised above.
     */
    val configFlow: SharedFlow<Unit> = forceClose.events.asSharedFlow()

    companion object
}
