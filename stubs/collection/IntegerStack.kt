// Stand-in for Compose UI's int stack of the node chain diff (androidx.compose.ui.node.IntStack),
// which the served library keeps internal.
package collection

/** The int stack of the diff: ranges are pushed as four ints, diagonals as three (x, y, length). */
class IntegerStack(initialCapacity: Int) {
    private var stack = IntArray(maxOf(initialCapacity, 4))

    var size = 0
        private set

    private fun push(value: Int) {
        if (size >= stack.size) stack = stack.copyOf(stack.size * 2)
        stack[size++] = value
    }

    fun pop(): Int = stack[--size]

    fun pushRange(oldStart: Int, oldEnd: Int, newStart: Int, newEnd: Int) {
        push(oldStart)
        push(oldEnd)
        push(newStart)
        push(newEnd)
    }

    fun pushDiagonal(x: Int, y: Int, length: Int) {
        push(x)
        push(y)
        push(length)
    }

    /** Sorts the diagonals whose first ints sit from [start] to [end] by x, then y. */
    fun sortDiagonals(start: Int, end: Int) {
        var i = start + 3
        while (i <= end) {
            var j = i
            while (j > start && before(j, j - 3)) {
                for (k in 0 until 3) {
                    val t = stack[j + k]; stack[j + k] = stack[j - 3 + k]; stack[j - 3 + k] = t
                }
                j -= 3
            }
            i += 3
        }
    }

    private fun before(a: Int, b: Int): Boolean =
        stack[a] < stack[b] || (stack[a] == stack[b] && stack[a + 1] < stack[b + 1])
}
