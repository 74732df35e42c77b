// Stand-in for DataStore's internal SingleProcessDataStore file guard (androidx.datastore.core):
// the file a store produces and the set of files in use, which no served version exposes.
package datastore

import java.io.File

abstract class FileDataStore {
    abstract fun produceFile(): File

    companion object {
        /** Absolute paths of the files that active stores write. */
        @JvmField
        val activeFiles: MutableSet<String> = HashSet()

        @JvmField
        val activeFilesLock = Any()
    }
}
