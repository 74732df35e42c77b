package app.filewalk

import java.io.ByteArrayOutputStream

/**
 * The same as ByteArrayOutputStream, but also exposes a reference to its internal buffer
 * instead of a copy
 *
 * @property buffer internal buffer containing this output stream data
 */
internal class ExposedByteArrayStream(size: Int) : ByteArrayOutputStream(size) {

    /**
     * Internal buffer containing this output stream data
     */
    val buffer: ByteArray
    get() = super.buf
}
