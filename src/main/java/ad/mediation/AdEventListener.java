/*
 * Marker interface that adds nothing to NetworkCallbacks beyond its name.
 */
package ad.mediation;

import adnetwork.init.NetworkCallbacks;

public interface AdEventListener extends NetworkCallbacks {
}
