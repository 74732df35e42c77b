/*
 * An empty interface that inherits every member of NetworkCallbacks unchanged.
 */
package app.ads.api;

import adnetwork.init.NetworkCallbacks;

public interface AdsCallbacks extends NetworkCallbacks {
}
