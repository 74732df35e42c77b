// Stand-in for BidMachine's bundled media3 DataSourceBitmapLoader: decodes the image a URI points at
// (a file or content URI) into a Bitmap.
package io.bidmachine.media3.datasource

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

class DataSourceBitmapLoader(val context: Context) {
    companion object {
        /** The loader's load task for [uri]. */
        @JvmStatic
        fun b(loader: DataSourceBitmapLoader, uri: Uri): Bitmap {
            val bytes = loader.context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                ?: throw IOException("Cannot open $uri")
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ?: throw IOException("Could not decode image data from $uri")
        }
    }
}
