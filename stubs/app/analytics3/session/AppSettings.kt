// Stand-in for Firebase Crashlytics' app settings (Settings), the settings its server hands the
// crash reporter. No member is read here; a non-null value lets crash-time reports go out.
package app.analytics3.session

class AppSettings
