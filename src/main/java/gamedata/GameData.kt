package gamedata

import app.interstitial4.InterstitialGameDataConfigImpl
import app.jaltevo.ConsentManager
import app.jaltevo.JalteVoStorage
import app.jaltevo.UserActionCounter
import app.session2.SessionTracker

/** The interstitial's game data rules: the game data config and the stored level attempt. */
class GameDataRules(var config: InterstitialGameDataConfigImpl, val storage: JalteVoStorage)

/**
 * The user-action delay between interstitials: [limit] (from the config) user actions, counted by
 * [actionCounter], must pass after the count at the last show ([lastShowActionCount], null before
 * the first show). The level attempt comes from [storage].
 */
class GameDataDelay(var limit: Int, val storage: JalteVoStorage, val sessionTracker: SessionTracker) {
    val actionCounter: ConsentManager = UserActionCounter()

    @Volatile
    var lastShowActionCount: Int? = null
}
