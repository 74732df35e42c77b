package bits

/**
 * A read-only TCF bit field: bit ids run from 1 to [size].
 */
interface ByteValue {

    /** The highest id the field holds. */
    val size: Int

    /** The bits packed into bytes, id 1 in the high bit of the first byte. */
    val byteArray: ByteArray

    /** Whether the bit of [id] is set; ids outside 1..[size] are unset. */
    fun get(id: Int): Boolean
}
