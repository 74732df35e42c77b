// Stand-in for Firebase Crashlytics' breadcrumb handler: it hands analytics breadcrumbs to the
// crash-report core.
package crashlytics

import reporting.CrashReportCore

class BreadcrumbHandler(val core: CrashReportCore)
