package consent.applies

/**
 * What the applies request needs from outside: a context and the shared network manager.
 */
interface DependencyProvider
