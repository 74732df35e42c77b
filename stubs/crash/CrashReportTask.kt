// Stand-in for Firebase Crashlytics' crash-time report task: the controller that handles the crash
// and whether the reports go out on demand (with the crash's session id) or with the next batch.
package crash

import breadcrumbs.BreadcrumbLogger

class CrashReportTask(val controller: BreadcrumbLogger, val onDemand: Boolean)
