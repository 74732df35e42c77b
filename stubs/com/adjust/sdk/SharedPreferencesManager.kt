// Stand-in for the Adjust SDK's SharedPreferencesManager: the SDK's own preferences file (device
// id, forget-me flag, push token).
package com.adjust.sdk

import android.content.Context
import java.util.UUID

class SharedPreferencesManager private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE)

    fun getGdprForgetMe(): Boolean = prefs.getBoolean("gdpr_forget_me", false)

    fun setGdprForgetMe() {
        prefs.edit().putBoolean("gdpr_forget_me", true).apply()
    }

    fun savePushToken(token: String) {
        prefs.edit().putString("push_token", token).apply()
    }

    /** The device id, made once and kept. */
    @Synchronized
    fun adid(): String = prefs.getString("adid", null)
        ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("adid", it).apply() }

    companion object {
        @JvmStatic
        fun getDefaultInstance(context: Context): SharedPreferencesManager =
            SharedPreferencesManager(context.applicationContext ?: context)
    }
}
