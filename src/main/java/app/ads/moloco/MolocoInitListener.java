/*
 * Marker interface that adds no members to NetworkCallbacks.
 */
package app.ads.moloco;

import adnetwork.init.NetworkCallbacks;

public interface MolocoInitListener extends NetworkCallbacks {
}
