package example

import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** Waits up to 20 s for [condition], letting the main looper run what is posted to it; fails if it never holds. */
fun eventually(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!condition() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    assertTrue(condition())
}
