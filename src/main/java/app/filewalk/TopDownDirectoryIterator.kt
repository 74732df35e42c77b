package app.filewalk

import java.io.File

/** Top down directory walk iterator. */
internal class TopDownDirectoryIterator(private val walker: FileTreeWalkIterator, root: File) : DirectoryFrame(root) {
    /** Specifies whether root directory was reached */
    private var rootVisited = false

    /** List of files inside a given directory */
    private var fileList: Array<File>? = null

    /** Specifies the position in [fileList] of the next file to return */
    private var fileIndex = 0

    /**
     * Returns the root before any child. When the listing fails or is empty, the root is the only
     * file returned before null.
     */
    override fun nextFile(): File? {
        // Step 1. Visit root directory
        if (!rootVisited) {
            rootVisited = true
            return root
        } else if (fileList != null && fileIndex >= fileList!!.size) {
            return null
        }

        // Step 2. Get next child
        if (fileList == null) {
            // Listing happens only after the root was returned, so an unreadable root is still
            // emitted.
            fileList = root.listFiles()
            if (fileList == null) {
                return null
            }
            if (fileList!!.isEmpty()) {
                return null
            }
        }

        return fileList!![fileIndex++]
    }
}
