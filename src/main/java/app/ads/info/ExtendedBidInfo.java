/*
 * Marker subtype of BidInfo that declares no extra members.
 */
package app.ads.info;

public interface ExtendedBidInfo extends BidInfo {
}
