/*
 * Bid origins whose toString returns the label; MAX_BIDDING prints max_bidding, unlike the
 * capitalized rest.
 */
package app.ads;

public enum BidSource {
    MEDIATOR("Mediator"),
    DALVAVEL("DalvaVel"),
    PRECACHE_DALVAVEL("PrecacheDalvaVel"),
    MAX_BIDDING("max_bidding");

    public final String label;

    BidSource(String str) {
        this.label = str;
    }

    public final String toString() {
        return this.label;
    }
}
