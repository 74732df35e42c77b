package app.rewarded2

import com.ironsource.a4_2
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable

/**
 * Downloads [request]'s URL into the file of its name in [dir], once and then once per retry while it
 * fails; answers the last HTTP status, or -1 when no answer came.
 */
class DownloadCallable(private val request: DownloadRequest, private val dir: String) : Callable<a4_2> {
    override fun call(): a4_2 {
        var status = -1
        repeat(maxOf(0, request.retryCount) + 1) {
            status = try {
                val connection = URL(request.url).openConnection() as HttpURLConnection
                connection.connectTimeout = request.connectTimeout
                connection.readTimeout = request.readTimeout
                try {
                    connection.responseCode.also { code ->
                        if (code == HttpURLConnection.HTTP_OK) {
                            connection.inputStream.use { input -> File(dir, request.file.name).outputStream().use { input.copyTo(it) } }
                            return a4_2(code)
                        }
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                -1
            }
        }
        return a4_2(status)
    }
}
