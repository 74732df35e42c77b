package app.signals

/**
 * What a banner controller signals about its ad; [NONE]: no ad yet.
 */
enum class Signal {
    NONE,
}
