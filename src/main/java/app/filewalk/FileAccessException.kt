package app.filewalk

import java.io.File

/** IO exceptions throwable during [File] walk. */
internal class FileAccessException(
    file: File,
    other: File?,
    reason: String?
) : FileException(file, other, reason)
