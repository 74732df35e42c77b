package prefs

import android.content.SharedPreferences
import io.reactivex.Observable

/**
 * One key of a SharedPreferences file. [read] and [write] move the value in and out of the file;
 * [asObservable] emits the current value, then again on every change of the key.
 */
class Preference<T>(
    val sharedPreferences: SharedPreferences,
    val key: String,
    val defaultValue: T,
    private val read: (SharedPreferences, String, T) -> T,
    private val write: (SharedPreferences.Editor, String, T) -> Unit,
    private val keyChanges: Observable<String>,
) {

    /** The stored value, or [defaultValue] when the key is not set. */
    fun get(): T = if (sharedPreferences.contains(key)) read(sharedPreferences, key, defaultValue) else defaultValue

    fun isSet(): Boolean = sharedPreferences.contains(key)

    fun set(value: T) {
        val editor = sharedPreferences.edit()
        write(editor, key, value)
        editor.apply()
    }

    fun delete() {
        sharedPreferences.edit().remove(key).apply()
    }

    @Suppress("UNCHECKED_CAST")
    fun asObservable(): Observable<T> =
        keyChanges.filter { it == key }.startWith(key).map { get() as Any } as Observable<T>
}
