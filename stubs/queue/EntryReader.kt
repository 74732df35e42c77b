// Stand-in for Firebase Crashlytics' queue file element reader (QueueFile.ElementReader): it is
// handed each stored element's stream and length.
package queue

import java.io.IOException

interface EntryReader {
    @Throws(IOException::class)
    fun read(input: EntryInputStream, length: Int)
}
