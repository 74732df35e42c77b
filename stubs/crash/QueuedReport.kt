// Stand-in for Firebase Crashlytics' report as it is queued for sending
// (CrashlyticsReportWithSessionId): the session it belongs to and the file it was read from.
package crash

import java.io.File

class QueuedReport(val sessionId: String, val file: File)
