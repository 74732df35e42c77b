// Stand-in for Firebase Crashlytics' report model of a native crash signal
// (CrashlyticsReport.Session.Event.Application.Execution.Signal).
package report

data class SignalInfo(val name: String?, val code: String?, val address: Long?)
