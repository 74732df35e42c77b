/*
 * Callback with one method that is handed an EventBuilder through onEvent.
 */
package app.events;

import app.ads.info.EventBuilder;

public interface EventHandler {
    void onEvent(EventBuilder event);
}
