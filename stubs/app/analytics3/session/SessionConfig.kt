// Stand-in for Firebase Crashlytics' settings request (SettingsRequest): the app and device values
// that a settings fetch sends as headers and query parameters.
package app.analytics3.session

class SessionConfig(
    val googleAppId: String?,
    val deviceModel: String?,
    val osBuildVersion: String?,
    val osDisplayVersion: String?,
    /** The install id source; a crash.InstallIdProvider. */
    val installIdProvider: Any?,
    val instanceId: String?,
    val displayVersion: String?,
    val buildVersion: String?,
    val source: Int,
)
