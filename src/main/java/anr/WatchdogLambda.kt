package anr

import android.os.Looper

// kind 0 posts the timeout callback; any other kind builds a report of the main thread's stack
internal class WatchdogLambda(private val watchdog: TimeoutEventProcessor, private val kind: Int) : Function1<Any?, Any> {override fun invoke(p1: Any?): Any {
return when (kind) {
0 -> {
// The cast throws ClassCastException if the argument does not match the kind.
p1 as Long
watchdog.mainHandler.post(watchdog.timeoutCallback)
Unit
}
else -> {
p1 as Unit
AnrReport(watchdog.timeoutMs, Looper.getMainLooper().thread.stackTrace)
}
}
}
}
