// Stand-in for Firebase Crashlytics' queue file element stream (QueueFile.ElementInputStream): the
// bytes of one stored log element.
package queue

import java.io.ByteArrayInputStream

open class EntryInputStream(bytes: ByteArray) : ByteArrayInputStream(bytes)
