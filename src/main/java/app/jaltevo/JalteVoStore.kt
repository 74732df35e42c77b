package app.jaltevo

import Q.d_2
import android.content.SharedPreferences
import hb.b_2
import hb.e_2
import java.util.logging.Level
import app.settings2.c_2
import app.ads3.a_2

internal class JalteVoStore(
    private val settings: c_2,
) : ConsentConstants {
    override var jalteVo: Int
        get() {
            val preferences = settings.b.b
            // Reads -1 when no attempt has been stored yet.
            return (d_2(
                preferences.a,
                "game_data_level_attempt",
                -1,
                b_2.b,
                preferences.b
            ).f() as Number).toInt()
        }
        set(value) {
            val preferences = settings.b.b
            // The key and default must match the getter, or reads and writes will use different
            // entries.
            val preference = d_2(
                preferences.a,
                "game_data_level_attempt",
                -1,
                b_2.b,
                preferences.b
            )
            val editor = (preference.a as SharedPreferences).edit()
            (preference.d as e_2).e(preference.b as String, value, editor)
            // apply updates the in-memory value at once and writes to disk later, so a read right
            // after this sees the new value.
            editor.apply()
            val logger = a_2.e
            if (logger.d) {
                logger.b.log(Level.FINE, "Level attempt registered: $value")
            }
        }
}
