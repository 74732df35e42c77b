// Stand-in for the Smaato SDK's AppBackgroundDetector (com.smaato.sdk.core.util.appbackground): only
// its listener interface, told when the app goes to the background or comes back.
package com.smaato.sdk.core.util.appbackground;

public final class AppBackgroundDetector {
    private AppBackgroundDetector() {
    }

    public interface Listener {
        void onAppEnteredInBackground();

        void onAppEnteredInForeground();
    }
}
