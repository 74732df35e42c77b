package app.view.iter

import android.view.ViewGroup
import androidx.core.view.iterator
import java.io.BufferedReader

/**
 * Each iterator() call casts source anew, so a source that doesn't match its type throws
 * ClassCastException when iterated, not when constructed.
 */
internal class SwitchIterable(val source: Any?, private val type: Int) : Sequence<Any?> {

    /**
     * Reader lines are read lazily, and a second pass continues from wherever the reader stopped.
     */
    constructor(source: BufferedReader) : this(source, 3)

    // type picks how source is walked: 0 view group children, 1 array, 2 iterable,
    // 3 reader lines, 4 sequence builder block, anything else a ready iterator
    override fun iterator(): Iterator<Any?> {
        return when (type) {
            0 -> (source as ViewGroup).iterator()
            1 -> (source as Array<Any?>).iterator()
            2 -> (source as Iterable<Any?>).iterator()
            3 -> (source as BufferedReader).lineSequence().iterator()
            4 -> sequence(source as suspend SequenceScope<Any?>.() -> Unit).iterator()
            else -> source as Iterator<Any?>
        }
    }
}
