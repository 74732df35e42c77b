// Stand-in for Firebase Crashlytics' logger (Logger): writes to logcat under its tag.
package logging

import android.util.Log

class CrashLogger(private val tag: String) {
    fun canLog(level: Int): Boolean = Log.isLoggable(tag, level)

    fun logDetail(message: String) {
        if (canLog(Log.DEBUG)) Log.d(tag, message)
    }

    fun logFailure(message: String, error: Throwable?) {
        if (canLog(Log.ERROR)) Log.e(tag, message, error)
    }

    companion object {
        @JvmField
        val DEFAULT = CrashLogger("FirebaseCrashlytics")
    }
}
