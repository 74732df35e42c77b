package errors

import com.lorrafen.wrappers.Crashlytics

/** Reports a handled error as a non-fatal to the crash reporter. */
object ErrorReporter {
    @JvmStatic
    fun report(error: Throwable) {
        Crashlytics.LogUnityException(error)
    }
}
