package app.random

import java.util.Random

/** A kotlin [kotlin.random.Random] that draws its values from the java.util.Random [getRandom] gives. */
internal abstract class RandomSourceBase : kotlin.random.Random() {
    abstract fun getRandom(): Random

    /** The upper [bitCount] bits of the next int, 0 for no bits. */
    override fun nextBits(bitCount: Int): Int = (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = getRandom().nextInt()

    override fun nextInt(until: Int): Int = getRandom().nextInt(until)

    override fun nextLong(): Long = getRandom().nextLong()

    override fun nextBoolean(): Boolean = getRandom().nextBoolean()

    override fun nextDouble(): Double = getRandom().nextDouble()

    override fun nextFloat(): Float = getRandom().nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { getRandom().nextBytes(it) }
}
