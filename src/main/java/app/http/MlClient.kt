package app.http

/** Runs calls on the shared HTTP client. */
interface MlClient {
    suspend fun fetchConfig(httpCall: HttpCall): MlResponse
}
