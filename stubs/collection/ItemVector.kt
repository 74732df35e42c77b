// Stand-in for Compose runtime's MutableVector as its inlined helpers use it (androidx.compose.runtime
// .collection): the backing array and size, which the served library keeps internal.
package collection

class ItemVector {
    @JvmField
    var content: Array<out Any?> = arrayOfNulls(16)

    @JvmField
    var size: Int = 0

    fun add(element: Any?) {
        if (size == content.size) content = content.copyOf(size * 2)
        @Suppress("UNCHECKED_CAST")
        (content as Array<Any?>)[size++] = element
    }

    fun removeAt(index: Int): Any? {
        val element = content[index]
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        @Suppress("UNCHECKED_CAST")
        (content as Array<Any?>)[--size] = null
        return element
    }

    fun isNotEmpty(): Boolean = size != 0

    fun clear() {
        @Suppress("UNCHECKED_CAST")
        (content as Array<Any?>).fill(null, 0, size)
        size = 0
    }
}
