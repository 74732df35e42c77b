package layout.size

import coil.size.Size
import coil.size.SizeResolver as SizeProvider
class FixedSizeProvider : SizeProvider {
    /**
     * Always Size.ORIGINAL, so every instance equals every other and shares one hash.
     */
    private val size: Size = Size.ORIGINAL
    override suspend fun size(): Size {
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
