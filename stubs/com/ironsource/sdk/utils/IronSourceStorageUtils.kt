// Stand-in for ironSource's IronSourceStorageUtils: makes a folder for the SDK's files.
package com.ironsource.sdk.utils

import java.io.File

object IronSourceStorageUtils {
    /** Makes the folder [path] with its parents: its path, or null when it can't be made. */
    @JvmStatic
    fun makeDir(path: String?): String? = path?.let(::File)?.takeIf { it.isDirectory || it.mkdirs() }?.path
}
