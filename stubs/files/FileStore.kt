// Stand-in for Firebase Crashlytics' file store (FileStore): the folder in the app's files where
// its markers and reports are kept.
package files

import android.content.Context
import java.io.File

class FileStore(context: Context) {
    val rootDir: File = File(context.filesDir, ".crashlytics.v3").apply { mkdirs() }
}
