package app.filewalk

import java.io.File
import java.io.IOException

/** Exception thrown when an operation on a [File] fails. */
public open class FileException(
    /** The file that caused the exception. */
    file: File,
    /** The other file involved, `null` if there is no other file involved. */
    other: File?,
    /** A string describing the reason of this exception. */
    reason: String?
) : IOException(
    buildString {
        /**
         * The message reads "file -> other: reason"; the arrow part and the reason part are each
         * left out when null.
         */
        append(file.toString())
        if (other != null) {
            append(" -> ").append(other)
        }
        if (reason != null) {
            append(": ").append(reason)
        }
    }
)
