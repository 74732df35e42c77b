package app.jaltevo

import java.util.logging.Level
import app.settings2.AdSettings2 as c_2
import app.ads3.AdsLogger

internal class JalteVoStore(
    private val settings: c_2,
) : JalteVoStorage {
    override var jalteVo: Int
        get() {
            // Reads -1 when no attempt has been stored yet.
            return settings.revenueTracker.getInteger(-1, "game_data_level_attempt").get()
        }
        set(value) {
            // The key and default must match the getter, or reads and writes will use different
            // entries. set applies: the in-memory value changes at once and reaches disk later, so
            // a read right after this sees the new value.
            settings.revenueTracker.getInteger(-1, "game_data_level_attempt").set(value)
            val logger = AdsLogger.DEFAULT
            if (logger.enabled) {
                logger.logger.log(Level.FINE, "Level attempt registered: $value")
            }
        }
}
