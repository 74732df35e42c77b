/*
 * Wraps one AllowedPiiBuilder in a public final field, stored as given with no null check.
 */
package app.gateway.messages;

public final class AllowedPiiHolder {

    public final AllowedPiiBuilder builder;

    public AllowedPiiHolder(AllowedPiiBuilder builder) {
        this.builder = builder;
    }
}
