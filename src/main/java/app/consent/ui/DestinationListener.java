/*
 * Single-method callback that receives ConsentDestination values one at a time.
 */
package app.consent.ui;

public interface DestinationListener {
    void onDestination(ConsentDestination consentDestination);
}
