/*
 * Marker giving NetworkCallbacks a separate type for the BidMachine network wrapper.
 */
package app.ads.bidmachine;

import adnetwork.init.NetworkCallbacks;

public interface BidAdapter extends NetworkCallbacks {
}
