package app.screentime

/**
 * Told each time the game shows another screen. Implementers that don't follow screens (the ads
 * manager's facade, app.ads.AdSource) keep the default, which ignores the change.
 */
interface ScreenObserver {
    fun onScreenChange(name: String) {}
}
