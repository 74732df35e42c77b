package app.filewalk

import java.io.File
import java.util.ArrayDeque

/**
 * Walk iterator, uses [File.walk] method implementation.
 *
 * @property config [FileTreeWalk] object having parameters to set up walking behavior.
 *
 * @constructor creates iterator with the given root and walking direction.
 */
internal class FileTreeWalkIterator(
    private val config: FileTreeWalk

): AbstractIterator<File>() {

    /** Stack of directory walking iterators */
    private val stack = ArrayDeque<WalkFrame>()


    /**
     * A start path that is neither a directory nor a file, such as a missing path, yields no
     * elements.
     */
    init {
        if (config.start.isDirectory) {
            stack.push(directoryIterator(config.start))
        } else if (config.start.isFile) {
            stack.push(RootFileFrame(config.start))
        } else {
            done()
        }
    }

    /** Set up a new directory walking iterator */
    private fun directoryIterator(root: File): DirectoryFrame = when(config.direction) {
        FileWalkDirection.TOP_DOWN -> TopDownDirectoryIterator(this, root)
        FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryIterator(this, root)
    }

    override fun computeNext() {
        while (true) {
            val top = stack.peek()

            if (top == null) {
                done()
                return
            }

            val step = top.nextFile()

            if (step == null) {
                // An exhausted frame is popped and the loop resumes with its parent frame.
                stack.pop()
            } else {
                // A frame's own root is emitted, not pushed again, which would loop forever;
                // directories reached at maxDepth frames are emitted without being opened.
                if (step == top.root || !step.isDirectory || stack.size >= config.maxDepth) {
                    setNext(step)
                    return
                } else {
                    stack.push(directoryIterator(step))
                }
            }
        }
    }
}
