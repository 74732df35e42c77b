package analytics.tracker

/** Where an analytics adapter's one-time initialization stands. */
enum class InitState {
    NOT_INITIALIZED,
    INIT_STARTED,
    INIT_SUCCESS
}
