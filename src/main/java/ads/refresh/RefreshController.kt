package ads.refresh

/** Something refreshed in a coroutine. */
interface RefreshController {
    suspend fun refresh()
}
