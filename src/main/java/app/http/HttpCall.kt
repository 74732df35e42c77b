package app.http

import okhttp3.OkHttpClient

/** One request that runs on the given client and tells its outcome. */
interface HttpCall {
    suspend fun execute(client: OkHttpClient): MlResponse
}
