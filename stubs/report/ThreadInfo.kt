// Stand-in for Firebase Crashlytics' report model of one thread and its frames
// (CrashlyticsReport.Session.Event.Application.Execution.Thread).
package report

data class ThreadInfo(val name: String?, val importance: Int?, val frames: List<*>?)
