// Stand-in for Firebase Crashlytics' client (FirebaseCrashlytics) under the name the project's copy
// gives it: the process's one instance, holding the crash-report core. Nothing is sent anywhere.
package reporting

class CrashReportClient private constructor() {
    val core = CrashReportCore()

    companion object {
        private val shared by lazy { CrashReportClient() }

        @JvmStatic
        fun getInstance(): CrashReportClient = shared
    }
}
