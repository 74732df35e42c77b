package app.filewalk

import java.io.File

/**
 * Base of the per-level frames kept on FileTreeWalkIterator's stack.
 */
internal abstract class WalkFrame(val root: File) {
    /** Returns the next file of this frame, or `null` when it is exhausted */
    abstract fun nextFile(): File?
}
