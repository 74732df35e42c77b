package providers

/** Gives its current value. */
fun interface ValueSource {
    fun get(): Any?
}
