/*
 * Stores a nullable Double as raw long bits under one key, and null removes the key.
 */
package app.settings2

import android.content.SharedPreferences

class DoublePreference(private val prefs: SharedPreferences, private val key: String) {
    fun getValue(): Double? {
        val sharedPrefs=prefs
        val prefKey=key
        // contains keeps an unset key apart from a stored 0.0, whose bits are also 0L.
        if(!sharedPrefs.contains(prefKey)){return null}
        return java.lang.Double.longBitsToDouble(sharedPrefs.getLong(prefKey,0L))
    }
    fun setValue(o: Any?) {
        val d = o as Double?
        val editor = prefs.edit()
        if (d == null) { editor.remove(key)
        } else {editor.putLong(key, java.lang.Double.doubleToRawLongBits(d))}
        editor.commit()
    }
}
