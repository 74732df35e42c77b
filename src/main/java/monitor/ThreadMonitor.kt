package monitor

import android.content.Context
import android.os.Environment
import android.os.StatFs
import anr.AnrReport
import anr.TimeoutEventProcessor
import app.memory.DiskInfo
import crash.CrashReporter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import singleton.SingletonHolder

/**
 * The stability monitor that startup creates: it reads the device's state for stability reports,
 * such as the space of the data partition, and watches the main thread: each time it does not
 * answer for 5 s, an ANR report goes to the crash log.
 */
class ThreadMonitor private constructor(context: Context) {

    val context: Context = context.applicationContext

    val anrWatchdog: Disposable = Observable.create(TimeoutEventProcessor())
        .subscribe { report: AnrReport -> CrashReporter.log(report.toString()) }

    /** Available and total bytes of the data partition (/data). */
    fun diskInfo(): DiskInfo {
        val stat = StatFs(Environment.getDataDirectory().path)
        return DiskInfo(stat.availableBytes, stat.totalBytes)
    }

    companion object : SingletonHolder<ThreadMonitor, Context>(::ThreadMonitor) {
        @JvmStatic
        fun instance(): ThreadMonitor = get()
    }
}
