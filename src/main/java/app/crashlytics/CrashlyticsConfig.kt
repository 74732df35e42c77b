package app.crashlytics

/** Whether analytics events are also logged to the crash reporter. */
data class CrashlyticsConfig(val isEnabled: Boolean)
