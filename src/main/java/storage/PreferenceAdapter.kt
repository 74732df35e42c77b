package storage

import android.content.SharedPreferences

/** Stores and reads one kind of value in SharedPreferences under a key. */
interface PreferenceAdapter {
    fun put(key: String, value: Any, editor: SharedPreferences.Editor)

    fun get(key: String, defaultValue: Any?, preferences: SharedPreferences): Any?
}
