/*
 * Computes one flag once, when the object is first used, from the OS level and the build's model
 * and device names. Only API 26 and 27 can set it, and every other level gives false.
 */
package imageutil

import android.os.Build

/** Device facts that the image loader checks. */
object DeviceFlags {
    /** Devices on API 26 and 27 known to draw hardware bitmaps wrongly. */
    @JvmField
    val hardwareBlocked: Boolean = when (Build.VERSION.SDK_INT) {
        26 -> {
            // Build fields can be null here, so each one is checked before use.
            val model = Build.MODEL
            val device = Build.DEVICE
            // A model counts whether or not it has the SAMSUNG- prefix, e.g. SAMSUNG-SM-X and SM-X
            // both match. Any other model falls back to the device list.
            if (model != null && model.removePrefix("SAMSUNG-").startsWith("SM-")) true
            else device != null && device in arrayOf(
                "nora", "nora_8917", "nora_8917_n", "james", "rjames_f", "rjames_go", "pettyl",
                "hannah", "ahannah", "rhannah", "ali", "ali_n", "aljeter", "aljeter_n", "jeter",
                "evert", "evert_n", "evert_nt", "G3112", "G3116", "G3121", "G3123", "G3125",
                "G3412", "G3416", "G3421", "G3423", "G3426", "G3212", "G3221", "G3223", "G3226",
                "BV6800Pro", "CatS41", "Hi9Pro", "manning", "N5702L"
            )
        }
        // On 27 only the device name is checked, matched case-sensitively against the list; the
        // model is not read.
        27 -> {
            val device = Build.DEVICE
            device != null && device in arrayOf(
                "mcv1s", "mcv3", "mcv5a", "mcv7a", "A30ATMO", "A70AXLTMO", "A3A_8_4G_TMO", "Edison_CKT",
                "EDISON_TF", "FERMI_TF", "U50A_ATT", "U50A_PLUS_ATT", "U50A_PLUS_TF", "U50APLUSTMO",
                "U5A_PLUS_4G", "RCT6513W87DK5e", "RCT6873W42BMF9A", "RCT6A03W13", "RCT6B03W12",
                "RCT6B03W13", "RCT6T06E13", "A3_Pro", "One", "One_Max", "One_Pro", "Z2", "Z2_PRO",
                "Armor_3", "Armor_6", "Blackview", "BV9500", "BV9500Pro", "A6L-C", "N5002LA", "N5501LA",
                "Power_2_Pro", "Power_5", "Z9", "V0310WW", "V0330WW", "A3", "ASUS_X018_4", "C210AE",
                "fireball", "ILA_X1", "Infinix-X605_sprout", "j7maxlte", "KING_KONG_3", "M10500", "S70",
                "S80Lite", "SGINO6", "st18c10bnn", "TECNO-CA8"
            )
        }
        else -> false
    }
}
