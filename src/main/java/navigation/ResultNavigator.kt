package navigation

/**
 * Told when an activity started for a result has closed.
 */
interface ResultNavigator {
    fun onClose()
}
