/*
 * Supplies random numbers from ThreadLocalRandom and fetches the calling thread's generator on
 * every call. Lower bounds are inclusive and upper bounds exclusive, and invalid bounds throw
 * IllegalArgumentException.
 */
package random

import app.random.RandomSourceBase
import java.util.Random

internal class ThreadLocalRandomSource : RandomSourceBase() {
    override fun getRandom(): Random = java.util.concurrent.ThreadLocalRandom.current()

    override fun nextInt(from: Int, until: Int) =
        java.util.concurrent.ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long) =
        java.util.concurrent.ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long) =
        java.util.concurrent.ThreadLocalRandom.current().nextLong(from, until)
}
