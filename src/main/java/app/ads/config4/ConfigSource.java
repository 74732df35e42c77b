/*
 * Marker interface that adds no members to PartnersAdapter.
 */
package app.ads.config4;

public interface ConfigSource extends PartnersAdapter {
}
