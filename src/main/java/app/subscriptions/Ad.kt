package app.subscriptions

/** A loaded ad as an auction result holds it: whether it can show, and its teardown. */
interface Ad {
    fun isReady(): Boolean

    fun isLoading(): Boolean

    fun destroy()
}
