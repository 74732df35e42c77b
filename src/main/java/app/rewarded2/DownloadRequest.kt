package app.rewarded2

import java.io.File

/** A file to download: where it goes, its URL, the connect and read timeouts (ms) and how many times to retry. */
class DownloadRequest(val file: File, val url: String, val connectTimeout: Int, val readTimeout: Int, val retryCount: Int)
