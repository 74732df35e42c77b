package adnetwork.init

/**
 * Marks the objects that stand for an ad network SDK: the network wrappers and their listeners.
 */
interface NetworkCallbacks
