package mediator

/**
 * A banner mediator's view lifecycle: it registers its banner views into a container and releases
 * them again.
 */
interface BannerMediatorLifecycle
