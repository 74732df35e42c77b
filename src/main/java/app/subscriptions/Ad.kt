package app.subscriptions

/** A loaded ad as an auction result holds it: whether it can show, and its teardown. */
interface Ad {
    fun isReady(): Boolean

    fun isLoading(): Boolean

    fun destroy()

    /** Tells the ad it won the mediation; false when it takes no such notice. */
    fun notifyWin(): Boolean = false

    /** Tells the ad it lost the mediation; false when it takes no such notice. */
    fun notifyLoss(): Boolean = false
}
