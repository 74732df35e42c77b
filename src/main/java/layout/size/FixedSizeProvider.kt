package layout.size

class FixedSizeProvider : SizeProvider {
    /**
     * Always Size.Empty, so every instance equals every other and shares one hash.
     */
    private val size: Size = Size.Empty
    override suspend fun resolveSize(): Size {
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeProvider && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
