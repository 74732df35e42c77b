package app.report

import logging.DebugLogger

/** The report module's logger. */
object ReportLog {
    @JvmField
    val log = DebugLogger("Report", "com.lorrafen.report")
}
