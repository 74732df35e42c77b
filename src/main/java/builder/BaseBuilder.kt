package builder

import android.os.Bundle

/**
 * Base of the event builders: each put writes one parameter into [data] under its key and returns
 * the builder, so calls chain. Callers across the tree use several names for the same put.
 */
abstract class BaseBuilder<T : BaseBuilder<T>>(val data: Bundle) {

    abstract fun self(): T

    @JvmField
    val bundle: Bundle = data

    val params: Bundle
        get() = data

    /** Writes [value] by its type; other objects go in as their string form, null as null. */
    fun put(value: Any?, key: String): T {
        when (value) {
            is String -> data.putString(key, value)
            is Int -> data.putInt(key, value)
            is Long -> data.putLong(key, value)
            is Double -> data.putDouble(key, value)
            is Float -> data.putFloat(key, value)
            is Boolean -> data.putBoolean(key, value)
            null -> data.putString(key, null)
            else -> data.putString(key, value.toString())
        }
        return self()
    }

    fun putString(value: String?, key: String): T = put(value, key)

    fun putInt(value: Int, key: String): T = put(value, key)

    fun putLong(value: Long, key: String): T = put(value, key)

    fun putDouble(value: Double, key: String): T = put(value, key)

    fun putNumber(value: Number, key: String): T = put(value, key)

    fun putParam(value: Any?, key: String): T = put(value, key)

    fun addParam(value: Any?, key: String): T = put(value, key)

    fun addInt(value: Int, key: String): T = put(value, key)

    fun addString(value: String?, key: String): T = put(value, key)

    fun add(value: Any?, key: String): T = put(value, key)

    /** Puts every entry of [params]. */
    fun withParams(params: Map<String, Any?>): T {
        params.forEach { (key, value) -> put(value, key) }
        return self()
    }

    fun setParams(params: Map<String, Any?>): T = withParams(params)
}
