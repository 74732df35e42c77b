// Stand-in for Firebase Crashlytics' data collection arbiter: whether crash data may be collected,
// kept in Crashlytics' preferences of the default FirebaseApp, and a task that the collection
// waits on until it is allowed.
package reporting

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

class DataCollectionArbiter {

    /** Set while no explicit choice was made. */
    @JvmField
    var pending = true

    @JvmField
    var enabled = false

    /** Crashlytics' preferences; reading them needs the default FirebaseApp. */
    val prefs: SharedPreferences by lazy {
        FirebaseApp.getInstance().applicationContext
            .getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
    }

    /** Guards [taskSource] and [resultSet]. */
    @JvmField
    val lock = Any()

    @JvmField
    var taskSource = TaskCompletionSource<Void?>()

    @JvmField
    var resultSet = false

    /** A choice is stored in the preferences. */
    fun hasLocalSetting(): Boolean = prefs.contains("firebase_crashlytics_collection_enabled")
}
