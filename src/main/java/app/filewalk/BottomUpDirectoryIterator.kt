package app.filewalk

import java.io.File

/**
 * Bottom-up walker direction iterator.
 *
 * [File] should be directory: `root.isDirectory() == true`
 * @property root root for current directory walking
 * */
internal class BottomUpDirectoryIterator(private val walker: FileTreeWalkIterator, root: File) : DirectoryFrame(root) {
    /** Specifies whether root directory was reached */
    private var rootVisited = false

    /** List of files inside a given directory */
    private var fileList: Array<File>? = null

    /** Specifies the position in [fileList] of the next file to return */
    private var fileIndex = 0

    /** Specifies whether [fileList] failed to be read */
    private var failed = false

    /**
     * Returns every child first and the root last, so the root directory follows its contents.
     */
    override fun nextFile(): File? {
        if (failed.not() && fileList == null) {
            // listFiles() returns null when the directory cannot be read; [failed] stops a retry
            // on each call, and the root is still returned once.
            fileList = root.listFiles().also {
                if (it == null) {
                    failed = true
                }
            }
        }

        fileList?.let {
            if (fileIndex < it.size) {
                return it[fileIndex++]
            }
        }

        if (!rootVisited) {
            rootVisited = true
            return root
        }

        return null
    }
}
