// Stand-in for Firebase Crashlytics' report model (CrashlyticsReport.ApplicationExitInfo and
// CrashlyticsReport.Session.Device): the values of an app exit and of the device a report is for.
package reports

data class ExitInfoReport(
    val pid: Int,
    val processName: String,
    val reasonCode: Int,
    val importance: Int,
    val pss: Long,
    val rss: Long,
    val timestamp: Long,
    val traceFile: String?,
    val buildIdMappingForArch: List<*>?,
)

data class DeviceReport(
    val arch: Int,
    val model: String,
    val cores: Int,
    val ram: Long,
    val diskSpace: Long,
    val simulator: Boolean,
    val state: Int,
    val manufacturer: String,
    val modelClass: String,
)
