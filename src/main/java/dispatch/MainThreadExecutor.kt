package dispatch

import android.os.Handler
import app.core.MultiHolder
import java.util.concurrent.Executor

/** Runs each task on the main thread, through the main-looper Handler that [holder] keeps in secondary. */
class MainThreadExecutor(private val holder: MultiHolder) : Executor {
    override fun execute(command: Runnable) {
        (holder.secondary as Handler).post(command)
    }
}
