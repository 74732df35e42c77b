/*
 * Presents a read-only window over an immutable list without copying, shifting indices by a fixed
 * offset. Slicing a slice points back into the same source.
 */
package util.list

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import kotlinx.collections.immutable.ImmutableList as FrozenList

internal class ListSlice<T>(
    private val source: FrozenList<T>, offset_: Int, size_: Int)
    : AbstractList<T>(), FrozenList<T> {

    private val offset = offset_
    /**
     * size_ is an end index: (source, 2, 6) holds four items, and get(1) reads source[3].
     */
    override val size = size_ - offset_

    init {
        e_2.O(offset_, size_, source.size)
    }

    override fun get(index: Int): T {
        e_2.H(index, size)
        return source[offset + index]
    }

    override fun subList(fromIndex: Int, toIndex: Int): FrozenList<T> {
        e_2.O(fromIndex, toIndex, size)
        return ListSlice(source, offset + fromIndex, offset + toIndex)
    }
}
