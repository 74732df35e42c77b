package app.util

import java.io.File

object FileUtils {
    /** The total length of the files under [dir] (or of [dir] itself when it is a file). */
    fun getDirSize(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
