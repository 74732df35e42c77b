/*
 * Declares no members, only extending NetworkCallbacks so FyberAdapter can implement it.
 */
package init;

import adnetwork.init.NetworkCallbacks;

public interface FyberInitCallback extends NetworkCallbacks {}
