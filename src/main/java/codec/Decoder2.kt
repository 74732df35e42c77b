package codec

/**
 * Turns a stored preference string into its value and back.
 */
interface Decoder2 {

    fun decode(value: String): Any

    fun serialize(value: Any): String
}
