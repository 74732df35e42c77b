package app.browser

import android.webkit.DownloadListener

/**
 * The web view downloads nothing itself; a download link goes to an app that can open it.
 */
internal class BrowserDownloadListener(private val fragment: ConsentBrowserFragment) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        fragment.openExternalUrl(url)
    }
}
