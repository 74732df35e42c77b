package app.executor

import android.content.Context
import android.content.SharedPreferences
import viewutil.removeFromParent
import java.util.concurrent.TimeUnit
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * Shared helpers: the module's private preferences files and the reading of Int flags from the
 * config (1 is on, any other number off, null gives the default).
 */
object AnalyticsPartnerSets {

    /** Detaches a banner's view from its parent: at once, or on the parent's next frame. */
    @JvmStatic
    fun applyLayerType(view: android.view.View, immediate: Boolean) = view.removeFromParent(immediate)

    fun detachView(view: android.view.View, immediate: Boolean) = view.removeFromParent(immediate)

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

    /**
     * A config number checked against its bounds: null, or a value outside [min]..[max] (strictly
     * inside when [exclusive]; no upper bound when [max] is null), gives [default]. [mask] is the
     * set of arguments the call left at their defaults; the values passed are those defaults.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Comparable<T>> clampedOrDefault(
        value: T?,
        min: T?,
        exclusive: Boolean,
        max: T?,
        default: T,
        @Suppress("UNUSED_PARAMETER") mask: Int = 0,
    ): T {
        if (value == null) return default
        val aboveMin = min == null || if (exclusive) value > min else value >= min
        val belowMax = max == null || if (exclusive) value < max else value <= max
        return if (aboveMin && belowMax) value else default
    }

    /** A time from the config: null or less than [min] gives [default]; all three are in [unit]. */
    @JvmStatic
    fun timeOrDefault(value: Long?, unit: TimeUnit, min: Long, default: Long): Long =
        if (value != null && isValidTimeout(value, unit, min)) value else default

    /** Whether a time from the config is at least [min]; both are in [unit]. */
    @JvmStatic
    fun isValidTimeout(value: Long, @Suppress("UNUSED_PARAMETER") unit: TimeUnit, min: Long): Boolean =
        value >= min

    /** The app's default preferences file, where the IAB keys live. */
    @JvmStatic
    fun defaultPreferences(context: Context): SharedPreferences =
        preferences(context, context.packageName + "_preferences")

    /** The boolean value of theme attribute [attr], or null when the theme does not set it. */
    @JvmStatic
    fun resolveAttribute(context: Context, attr: Int): Boolean? {
        val value = android.util.TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true) &&
            value.type == android.util.TypedValue.TYPE_INT_BOOLEAN
        ) value.data != 0 else null
    }

    /** The analytics partners of [list] that ask for consent to some purpose. */
    @JvmStatic
    fun partnersOf(list: List<AnalyticsData>): Set<AnalyticsData> =
        list.filter { it.purposes.isNotEmpty() }.toSet()

    /** The analytics partners of [list] that use some purpose under legitimate interest. */
    @JvmStatic
    fun analyticsOf(list: List<AnalyticsData>): Set<AnalyticsData> =
        list.filter { it.legIntPurposes.isNotEmpty() }.toSet()
}
