// Stand-in for the Moloco ad renderer's media cache repository: it serves media already on this
// device (a file: URI or a path that exists); it downloads nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.net.Uri
import java.io.File

class u0_2 {
    fun load(uri: String): q0_2 {
        val path = if (uri.startsWith("file:")) Uri.parse(uri).path else uri
        val file = path?.let(::File)
        return if (file != null && file.isFile) p0_2(file) else q0_2("Not found")
    }
}
