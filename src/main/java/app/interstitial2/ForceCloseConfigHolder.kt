package app.interstitial2

import app.ads.impression.ConfigObserver
import app.coroutines.CoroutineDispatchers
import app.interstitial4.InterstitialConfig

class ForceCloseConfigHolder(
    initialConfig: InterstitialConfig
) : ConsentConstants {

    val tag = "[" + ForceCloseConfigHolder::class.java.simpleName + "]"

    /**
     * ConsentManager receives this holder mid-construction, before the properties below are set.
     */
    val stateHolder = ConsentManager(this)

    val dispatcher: mg.f_2 =
        CoroutineDispatchers.scope

    var config: InterstitialConfig by ConfigObserver(1, initialConfig, this)

    /**
     * Relies on stateHolder being initialised above.
     */
    val configFlow: kg.z0_2 = kg.z0_2(
        stateHolder.events
    )
}
