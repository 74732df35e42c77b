package app.subscriptions

/**
 * A full-screen format's config as the controllers read it: the placements it may show at.
 */
interface InterstitialConfig {
    val placements: Set<*>
}
