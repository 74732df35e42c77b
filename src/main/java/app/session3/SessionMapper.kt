package app.session3

/**
 * Combines the latest session config with the session tracker's state: the relay acts on the
 * state, after the config it came with has been applied.
 */
class SessionMapper : suspend (SessionConfig, Int) -> Int {
    override suspend fun invoke(config: SessionConfig, state: Int): Int = state
}
