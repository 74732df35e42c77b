/*
 * Forwards each destination to the current delegate, or queues it in arrival order while the
 * delegate is null.
 */
package app.consent.ui;

import java.util.LinkedList;

public final class BufferedDestinationListener implements DestinationListener {
    /**
     * Assigning a delegate does not replay the pending queue; only later destinations reach it
     * directly.
     */
    public DestinationListener delegate;
    public final LinkedList<ConsentDestination> pending = new LinkedList<>();

    @Override
    public final void onDestination(ConsentDestination consentDestination) {
        DestinationListener destinationListener = this.delegate;
        if (destinationListener != null) {
            destinationListener.onDestination(consentDestination);
        } else {
            // Kept until a delegate is attached.
            this.pending.add(consentDestination);
        }
    }
}
