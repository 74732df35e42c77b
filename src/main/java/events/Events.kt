package events

/** What the rewarded load cycle reports on its cache stream. */
enum class Events {
    /** The shown ad is gone and a new one is being cached. */
    CACHING_STARTED,
}
