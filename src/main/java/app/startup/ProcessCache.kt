package app.startup

import java.util.concurrent.atomic.AtomicInteger

/**
 * Whether this is the app's main process, once checked: 0 not checked yet, 1 main, -1 another.
 */
object ProcessCache {
    val mainProcessState = AtomicInteger(0)
}
