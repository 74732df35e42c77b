package app.executor

import android.content.Context
import android.content.SharedPreferences

/**
 * Shared helpers: the module's private preferences files and the reading of Int flags from the
 * config (1 is on, any other number off, null gives the default).
 */
object AnalyticsPartnerSets {

    @JvmStatic
    fun preferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmStatic
    fun getPreferences(context: Context, name: String): SharedPreferences = preferences(context, name)

    @JvmStatic
    fun createPreferences(context: Context, name: String): SharedPreferences = preferences(context, name)

    @JvmStatic
    fun flagOrDefault(default: Boolean, value: Int?): Boolean = if (value == null) default else value == 1

    @JvmStatic
    fun toBoolean(default: Boolean, value: Int?): Boolean = flagOrDefault(default, value)

    /** A text flag, such as a header: "1" or "true" is on; null or unreadable text gives the default. */
    @JvmStatic
    fun toBoolean(default: Boolean, value: String?): Boolean =
        value?.toIntOrNull()?.let { it == 1 } ?: value?.toBooleanStrictOrNull() ?: default

    @JvmStatic
    fun valueOrDefault(value: Int?, default: Int): Int = value ?: default
}
