// Stand-in for Firebase Crashlytics' report model of a native library's build id per architecture
// (CrashlyticsReport.ApplicationExitInfo.BuildIdMappingForArch).
package report

data class BuildIdMapping(val arch: String?, val libraryName: String?, val buildId: String?)
