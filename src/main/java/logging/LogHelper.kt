package logging

import com.ironsource.mediationsdk.logger.IronLog

/** Appends a value to a log line and writes the line to an ironSource log channel. */
object LogHelper {
    @JvmStatic
    fun appendAndLog(line: StringBuilder, value: Any?, log: IronLog) = log.info(line.append(value).toString())
}
