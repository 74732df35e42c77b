/*
 * Maps a Boolean to its negation; NEGATE is one shared instance.
 */
package app.client

/**
 * Negates its argument.
 */
internal class NegateBoolean : (Boolean) -> Boolean {

    companion object {
        val NEGATE: (Boolean) -> Boolean = NegateBoolean()
    }

    override fun invoke(value: Boolean) = !value
}
