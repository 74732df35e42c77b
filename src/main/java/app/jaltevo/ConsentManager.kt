package app.jaltevo

/** Counts the user actions the game reports during this run. */
interface ConsentManager {
    val userActions: Int

    fun recordUserAction()
}
