package app.screentime

/**
 * Told each time the game shows another screen.
 */
interface ScreenObserver {
    fun onScreenChange(name: String)
}
