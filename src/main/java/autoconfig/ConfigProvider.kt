package autoconfig

/** Where the A/B auto-distribution config comes from; null when there is none. */
interface ConfigProvider {
    suspend fun loadConfig(): AbConfig?
}
