package app.files

import java.io.File
import okhttp3.ResponseBody

/** Writes the whole response body into [file], replacing what it held. */
fun writeBodyToFile(file: File, body: ResponseBody) {
    body.byteStream().use { input ->
        file.outputStream().use { output -> input.copyTo(output) }
    }
}
