package interstitialrules

import app.interstitial4.LanviTecConfig
import app.session2.SessionTracker
import app.settings2.ConfigStore
import promo.lanvitec.LanviTecProviderDiImpl

/** How often cross-promo ads may show, from the cross-promo module, its clock and the sessions. */
class FrequencyRules(val frequency: LanviTecProviderDiImpl)

/** Whether an interstitial may show: the cross-promo show config and frequency, the session and the ad settings. */
class InterstitialRules(
    var showConfig: LanviTecConfig,
    val frequencyRules: FrequencyRules,
    val sessionTracker: SessionTracker,
    val settings: ConfigStore,
)
