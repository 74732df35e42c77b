package cachetasks

/** A task for the cross-promo cache's serial queue. */
interface ListenerRegistry
