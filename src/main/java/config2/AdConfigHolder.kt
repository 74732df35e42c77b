/*
 * Pairs a replaceable game data config with a fixed storage reference.
 */
package config2

import app.interstitial4.InterstitialGameDataConfigImpl as GameDataConfigImpl
import app.jaltevo.JalteVoStorage

class AdConfigHolder(
    var config: GameDataConfigImpl,
    val storage: JalteVoStorage
)
