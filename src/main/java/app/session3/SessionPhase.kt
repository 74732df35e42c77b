package app.session3

/** The session phases that the relay puts on its stream. */
enum class SessionPhase {
    STARTED,
    MAY_STOP,
    MERGED,
    STOPPED
}
