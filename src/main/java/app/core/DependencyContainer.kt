package app.core

import activity.ActivityTracker
import android.content.Context
import consent.ConsentState
import consent3.ConfigService

/**
 * What the ads code is built with. A network wrapper takes the app context, the activity tracker,
 * the consent service and the clock; the config mapper keeps its four per-format AdMob mappers here.
 */
class DependencyContainer() {

    lateinit var context: Context
    lateinit var analytics: ActivityTracker
    lateinit var configService: ConfigService
    lateinit var timer: ConsentState

    var bannerAdapter: Any? = null
    var nativeAdapter: Any? = null
    var interstitialAdapter: Any? = null
    var rewardedAdapter: Any? = null

    constructor(
        context: Context,
        analytics: ActivityTracker,
        configService: ConfigService,
        timer: ConsentState,
    ) : this() {
        this.context = context
        this.analytics = analytics
        this.configService = configService
        this.timer = timer
    }
}
