// Stand-in for a helper of the Vungle SDK's executor package (com.vungle.ads.internal.executor):
// runs a task and, when it fails, runs the task's fallback instead and gives no result.
package com.vungle.ads.internal.executor

import java.util.concurrent.Callable

object i_2 {
    @JvmStatic
    fun a(task: Callable<Any?>, fallback: () -> Any?): Any? = try {
        task.call()
    } catch (e: Exception) {
        fallback()
        null
    }
}
