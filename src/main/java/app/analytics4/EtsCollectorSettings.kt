package app.analytics4

import app.ads2.Identification

/** The identifiers events are sent under: the advertising id once it has been read. */
class EtsCollectorSettings(identification: Identification) : AnalyticsCollectorSettings {

    private val ids = object : AnalyticsCollectorSettings.Info {
        @Volatile
        override var adid: String? = null
    }

    override val info: AnalyticsCollectorSettings.Info
        get() = ids

    init {
        identification.googleAdId.subscribe({ ids.adid = it }, { })
    }
}
