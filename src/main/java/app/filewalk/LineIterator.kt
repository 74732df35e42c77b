/*
 * Reads the reader's source lazily, line by line, and holds one line between hasNext and next.
 */
package app.filewalk

import app.view.iter.SwitchIterable
import java.io.BufferedReader
import java.util.NoSuchElementException

/**
 * Provide forEachLine functionality on [SwitchIterable] object
 * @see BufferedReader.forEachLine
 *
 * Do not forget close [SwitchIterable] object after forEachLine
 */
internal class LineIterator(private val reader: SwitchIterable) : Iterator<String> {
    private var pendingLine: String? = null
    private var endReached = false

    override fun hasNext(): Boolean {
        // At most one line is read ahead. Once readLine has returned null, endReached stops
        // further reads, so repeated hasNext calls at the end do not touch the reader. A source
        // that is not a BufferedReader throws ClassCastException here.
        if (pendingLine == null && !endReached) {
            pendingLine = (reader.source as BufferedReader).readLine()
            if (pendingLine == null) {
                endReached = true
            }
        }
        return pendingLine != null
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        val answer = pendingLine
        pendingLine = null
        return answer!!
    }
}
