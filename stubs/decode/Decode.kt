// Stand-in for Coil's internal bitmap decoding helpers (coil.decode: BitmapFactoryDecoder's source,
// options and EXIF policy, its exception-catching source, ExifData, the EXIF input stream, the
// EXIF mime types and the decode paint), which no served version exposes.
package decode

import android.graphics.Paint
import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.request.Options
import java.io.InputStream
import okio.Buffer
import okio.ForwardingSource
import okio.Source

interface BitmapDecoder {
    val imageSource: ImageSource
    val exifPolicy: ExifOrientationPolicy
    val options: Options
}

/** Records the first read failure instead of throwing it into BitmapFactory. */
class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
    var exception: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long = try {
        super.read(sink, byteCount)
    } catch (e: Exception) {
        exception = e
        throw e
    }
}

/** Whether the image is mirrored, and by how many degrees it is turned. */
class ExifData(val isFlipped: Boolean, val rotationDegrees: Int) {
    companion object {
        @JvmField
        val NONE = ExifData(false, 0)
    }
}

/** Reports a large available() so ExifInterface reads the whole stream. */
class ExifInputStream(private val delegate: InputStream) : InputStream() {
    override fun read(): Int = delegate.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = delegate.read(b, off, len)

    override fun skip(n: Long): Long = delegate.skip(n)

    override fun available(): Int = 1024 * 1024 * 1024

    override fun close() = delegate.close()
}

object ExifMimeTypes {
    /** The image types whose EXIF data can turn or mirror them. */
    @JvmField
    val supported: Set<String> = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}

object DecodePaints {
    @JvmField
    val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}
