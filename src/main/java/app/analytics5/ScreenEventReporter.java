/*
 * Adds a "screen" parameter to an analytics event from a ScreenTimeTracker. The kind chosen at
 * construction decides the value: 0 sends the tracker's previous screen, and any other value sends
 * its current screen.
 */
package app.analytics5;

import app.ads.info.EventBuilder;
import app.events.EventHandler;
import app.screentime.ScreenTimeTracker;

public final class ScreenEventReporter implements EventHandler {

    public final int kind;
    public final ScreenTimeTracker source;

    public ScreenEventReporter(ScreenTimeTracker source, int i) {
        kind = i;
        this.source = source;
    }

    @Override
    public final void onEvent(EventBuilder builder) {
        final ScreenTimeTracker source = this.source;
        switch (kind) {
            case 0:
                builder.addParam(source.previousScreen, "screen");
                break;
            default:
                builder.addParam(source.currentScreen, "screen");
                break;
        }
    }
}
