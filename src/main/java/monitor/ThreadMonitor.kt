package monitor

import android.content.Context
import android.os.Environment
import android.os.StatFs
import app.memory.DiskInfo
import singleton.SingletonHolder

/**
 * The stability monitor that startup creates: it reads the device's state for stability reports,
 * such as the space of the data partition.
 */
class ThreadMonitor private constructor(context: Context) {

    val context: Context = context.applicationContext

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
