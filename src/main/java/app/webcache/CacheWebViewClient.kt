/*
 * Serves WebView resource requests from cached bytes. shouldInterceptRequest forwards to
 * interceptRequest, which looks each URL up first in an in-memory map and then in the disk
 * CacheStorage. Found bytes are wrapped in a full response or a 206 partial response. A null
 * result lets the WebView fetch the resource itself. onReceivedError forwards to
 * handleReceivedError, which marks the callback's view model ready, hides the WebView and shows
 * the close button. Disk hits are copied into the shared memory map so later lookups skip the
 * file.
 */
package app.webcache

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.cache.CacheStorage
import app.lanvitec.ui.WebViewCallback
import app.log.AppLogs
import java.io.ByteArrayInputStream
import java.util.logging.Level
import kotlinx.coroutines.runBlocking

class CacheWebViewClient(
    val webViewCallback: WebViewCallback,
    val cache: CacheStorage
) : WebViewClient() {
    /**
     * Synchronized because WebView calls shouldInterceptRequest on background threads; keys are
     * URLs and values are whole file contents.
     */
    val memoryCache = java.util.Collections.synchronizedMap(mutableMapOf<String, ByteArray?>())

    /**
     * Returns null when neither cache has the URL; a URL found only on disk is read fully and
     * stored in memoryCache before returning.
     */
    fun cache(url: String): ByteArray? {
        // Uses containsKey rather than a null check, so a key mapped to null counts as a hit and
        // returns null without touching disk.
        return if (memoryCache.containsKey(url)) {
            log(Level.CONFIG) { "[Show][CacheWebClient] Get data from in memory cache: $url" }
            memoryCache[url]
        } else {
            // Runs the disk lookup inside a coroutine and blocks the calling thread until it
            // finishes; the block's last expression, data, is the result.
            runBlocking {
                val file = cache.files[url]
                var data: ByteArray? = null
                if (file != null && file.exists()) {
                    log(Level.CONFIG) { "[Show][CacheWebClient] Get data from disk cache: $url" }
                    data = file.readBytes()
                    memoryCache[url] = data
                } else {
                    log(Level.CONFIG) { "[Show][CacheWebClient] Get data from network: $url" }
                }
                data
            }
        }
    }

    fun handleReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        log(Level.FINE) { "[Show][WebClient] onPageErrorReceived ${error.description}" }
        webViewCallback.viewModel.isReady = true
        val state = webViewCallback.viewModel.state
        // copy keeps every other state field and changes only the two visibility flags; isReady is
        // set before this update.
        state.value = state.value.copy(webViewVisible = false, closeButtonVisible = true)
    }

    fun interceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        log(Level.FINE) { "[Show][WebClient] shouldInterceptRequest: ${request?.url}" }
        var response: WebResourceResponse? = null
        val url = request?.url?.toString()

        // Takes the start of a Range header, so "bytes=100-199" gives 100. A header without
        // "bytes=" is cut at "-" as it stands. An empty or non-numeric start, as in "bytes=-500",
        // gives null and a full response.
        val rangeLow = request?.requestHeaders?.get("Range")?.let { range ->
            range.substringAfter("bytes=", range)
                .substringBefore("-")
                .toIntOrNull()
        }

        url?.let { url ->
            when {
                // Favicon requests get an empty body and never reach the cache lookup.
                url.lowercase().contains("/favicon.ico") -> {
                    log(Level.CONFIG) { "[Show][CacheWebClient] skip favicon" }
                    response = cachedResponse(url, ByteArray(0))
                }

                else -> {
                    // Any exception from the lookup is logged and leaves response null, so the
                    // WebView loads the URL itself.
                    try {
                        val resp = cache(url)
                        if (resp == null) {
                            log(Level.FINE) { "[Show][CacheWebClient] loading from network: $url" }
                        } else {
                            // A parsed Range start selects the 206 response; otherwise the whole
                            // body is returned with the default status.
                            response = if (rangeLow != null) {
                                cachedRangeResponse(url, rangeLow, resp)
                            } else {
                                cachedResponse(url, resp)
                            }
                        }
                    } catch (e: Exception) {
                        log(Level.SEVERE) { "[Show][CacheWebClient] Exception during intercepting request: ${e.message}" }
                    }
                }
            }
        }

        return response
    }

    companion object {
        @JvmStatic
        fun mimeTypeFor(url: String): String {
            return when {
                url.contains("mp4") -> "video/mp4"
                url.contains("jpg") -> "image/jpeg"
                url.contains("gif") -> "image/gif"
                url.contains("ico") -> "image/png"
                url.contains("flv") -> "video/x-flv"
                url.contains("3gp") -> "video/3gpp"
                url.contains("mov") -> "video/quicktime"
                url.contains("avi") -> "video/x-msvideo"
                else -> ""
            }
        }

        @JvmStatic
        fun cachedResponse(url: String, data: ByteArray): WebResourceResponse {
            log(Level.FINE) { "[Show][CacheWebClient] loading from cache" }
            // The empty string is passed as the encoding; the body stream is built directly over
            // the given array.
            return WebResourceResponse(
                mimeTypeFor(url),
                "",
                ByteArrayInputStream(data)
            )
        }

        @JvmStatic
        fun cachedRangeResponse(url: String, rangeLow: Int, data: ByteArray): WebResourceResponse {
            log(Level.FINE) { "[Show][CacheWebClient] loading with range from cache" }
            val length = data.size
            val mimeType = mimeTypeFor(url)

            // For rangeLow 100 and 1000 bytes this gives "bytes 100-999/1000" and a length of
            // 900.
            val headers = mapOf(
                "Content-Range" to "bytes $rangeLow-${length - 1}/$length",
                "Content-Type" to mimeType,
                "Content-Length" to "${length - rangeLow}"
            )

            // Sends status 206 with the Content-Range and Content-Length headers computed above.
            return WebResourceResponse(
                mimeType,
                "",
                206,
                "OK",
                headers,
                ByteArrayInputStream(data)
            )
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Delegates so the handling can also be called directly; handleReceivedError still invokes
        // the superclass handler.
        handleReceivedError(view, request, error)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return interceptRequest(view, request)
    }
}

// Writes the message to the shared logger only when logging is enabled.
private inline fun log(level: Level, message: () -> String) {
    val logger = AppLogs.logger
    // Because the function is inline, the message lambda runs only when logging is enabled, so its
    // string is never built otherwise.
    if (logger.enabled) {
        logger.javaLogger.log(level, message())
    }
}
