package app.core

/**
 * Remembers, for the life of the process, that Firebase analytics consent was once given.
 */
object FirebaseConsentCache {
    @JvmField
    var checked: Boolean = false
}
