/*
 * Writes a readable tree of the ad setup in a ConfigSnapshot to a debug logger at INFO level. The
 * describe override picks one of two private builders by scope. Each builder reads its config's
 * mediator and DalvaVel parts plus one session per ad network, joins them into one indented
 * multi-line message and logs it once. Nothing is read or built unless the chosen logger reports
 * itself enabled, and both builders expect the snapshot to be an InterstitialSnapshot.
 */
package app.interstitial4

import app.config4.ConfigSnapshot
import app.config4.InterstitialSnapshot
import app.config4.StateDescriber
import interstitial.InterstitialLogHolder
import java.util.logging.Level
import rewarded.AdLogs

// A scope of 0 logs the interstitial setup, any other value the rewarded one.
class ConfigLogger(private val scope: Int) : StateDescriber() {

    /**
     * The only effect is the log write; there is no return value and no state kept between calls.
     */
    override fun describe(state: ConfigSnapshot) {
        when (scope) {
            0 -> interstitial(state)
            else -> rewarded(state)
        }
    }

    private fun interstitial(snapshot: ConfigSnapshot) {
        // Interstitial output is gated and written through InterstitialLogHolder, while rewarded
        // output goes through AdLogs, so the two trees depend on different logger holders.
        val debugLogger = InterstitialLogHolder.debugLogger
        val level = Level.INFO
        // The enabled check comes before the cast and every field read, so a disabled logger skips
        // all the string work and never reaches the cast.
        if (debugLogger.isEnabled) {
            // When logging is on, this throws ClassCastException if describe gets a ConfigSnapshot
            // of another subtype.
            val state = snapshot as InterstitialSnapshot
            val cfg = state.config
            val head = stateLabel(cfg.isEnabled)
            val mediatorHead = stateLabel(cfg.mediatorConfig.isEnabled)
            val adNetwork = cfg.mediatorConfig.adNetwork.value
            val floor = describeConfig(cfg.mediatorConfig.customFloorsConfig)
            val dalvaVelHead = stateLabel(cfg.dalvaVelConfig.isEnabled)
            val admob = describeSession(state.adMob.interstitialSession)
            val bidMachine = describeSession(state.bidMachine.interstitialSession)
            val dtExchange = describeSession(state.dtExchange.interstitialSession)
            val unity = describeSession(state.unity.interstitialSession)
            val ironSource = describeSession(state.ironSource.interstitialSession)
            val inMobi = describeSession(state.inMobi.interstitialSession)
            val verve = describeSession(state.verve.interstitialSession)
            val gam = describeSession(state.googleAdManager.interstitialSession)
            val moloco = describeSession(state.moloco.interstitialSession)
            // A leading " \n" puts the tree on its own line, and indents grow by four spaces per
            // level: Interstitial(...) sits at 4, Mediator(...) at 8 and -AdNetwork(...) at 12.
            val message = " \n" +
                "    Interstitial(${head})\n" +
                "        Mediator(${mediatorHead})\n" +
                "            -AdNetwork(${adNetwork})\n" +
                "            -CustomFloor(${floor})\n" +
                "        DalvaVel(${dalvaVelHead})\n" +
                "            -AdMob(${admob})\n" +
                "            -BidMachine(${bidMachine})\n" +
                "            -DtExchange(${dtExchange})\n" +
                "            -Unity(${unity})\n" +
                "            -IronSource(${ironSource})\n" +
                "            -InMobi(${inMobi})\n" +
                "            -Verve(${verve})\n" +
                "            -GoogleAdManager(${gam})\n" +
                "            -Moloco(${moloco})\n        "
            debugLogger.logger.log(level, message)
        }
    }

    /**
     * Follows interstitial step by step, but takes its config from state.rewarded and each
     * network's rewardedSession.
     */
    private fun rewarded(snapshot: ConfigSnapshot) {
        val debugLogger = AdLogs.debugLogger
        val level = Level.INFO
        if (debugLogger.isEnabled) {
            // Rewarded data is also read from an InterstitialSnapshot, so the same cast
            // precondition holds here.
            val state = snapshot as InterstitialSnapshot
            val cfg = state.rewarded
            val head = stateLabel(cfg.isEnabled)
            val mediatorHead = stateLabel(cfg.mediatorConfig.isEnabled)
            val adNetwork = cfg.mediatorConfig.adNetwork.value
            val floor = describeConfig(cfg.mediatorConfig.customFloorsConfig)
            val dalvaVelHead = stateLabel(cfg.dalvaVelConfig.isEnabled)
            val admob = describeSession(state.adMob.rewardedSession)
            val bidMachine = describeSession(state.bidMachine.rewardedSession)
            val unity = describeSession(state.unity.rewardedSession)
            val ironSource = describeSession(state.ironSource.rewardedSession)
            val inMobi = describeSession(state.inMobi.rewardedSession)
            val gam = describeSession(state.googleAdManager.rewardedSession)
            val dtExchange = describeSession(state.dtExchange.rewardedSession)
            val moloco = describeSession(state.moloco.rewardedSession)
            // This tree has eight network lines to the interstitial tree's nine: it has no Verve
            // entry, and DtExchange comes after GoogleAdManager.
            val message = " \n" +
                "    Rewarded(${head})\n" +
                "        Mediator(${mediatorHead})\n" +
                "            -AdNetwork(${adNetwork})\n" +
                "            -CustomFloor(${floor})\n" +
                "        DalvaVel(${dalvaVelHead})\n" +
                "            -AdMob(${admob})\n" +
                "            -BidMachine(${bidMachine})\n" +
                "            -Unity(${unity})\n" +
                "            -IronSource(${ironSource})\n" +
                "            -InMobi(${inMobi})\n" +
                "            -GoogleAdManager(${gam})\n" +
                "            -DtExchange(${dtExchange})\n" +
                "            -Moloco(${moloco})\n        "
            debugLogger.logger.log(level, message)
        }
    }
}
