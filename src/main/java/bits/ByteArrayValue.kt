package bits

/**
 * A growable TCF bit field over a byte array: bit ids run from 1 to [size]. Setting an id past the
 * end grows the field.
 */
class ByteArrayValue(maxId: Int = 0) : ByteValue {

    override var size: Int = maxId
        private set

    private var bytes = ByteArray((maxId + 7) / 8)

    /** A field of [size] bits over [data], as [byteArray] gives them. */
    constructor(size: Int, data: ByteArray) : this(size) {
        data.copyInto(bytes, 0, 0, minOf(data.size, bytes.size))
    }

    override val byteArray: ByteArray
        get() = bytes.copyOf()

    override fun get(id: Int): Boolean = isSet(id)

    fun isSet(id: Int): Boolean {
        if (id < 1 || id > size) return false
        val index = id - 1
        return bytes[index / 8].toInt() and (0x80 ushr (index % 8)) != 0
    }

    fun set(id: Int, value: Boolean) {
        if (id < 1) return
        if (id > size) {
            size = id
            if ((id + 7) / 8 > bytes.size) bytes = bytes.copyOf((id + 7) / 8)
        }
        val index = id - 1
        val mask = 0x80 ushr (index % 8)
        val old = bytes[index / 8].toInt()
        bytes[index / 8] = (if (value) old or mask else old and mask.inv()).toByte()
    }

    fun copy(): ByteArrayValue = ByteArrayValue(size).also { it.bytes = bytes.copyOf() }

    override fun equals(other: Any?): Boolean =
        other is ByteArrayValue && other.size == size && other.bytes.contentEquals(bytes)

    override fun hashCode(): Int = 31 * size + bytes.contentHashCode()

    override fun toString(): String = (1..size).joinToString("") { if (isSet(it)) "1" else "0" }
}
