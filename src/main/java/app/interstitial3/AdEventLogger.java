/*
 * Callbacks for logging an ad's lifecycle events by ad id, plus overall completion and error
 * messages.
 */
package app.interstitial3;

public interface AdEventLogger {
    void logShown(String adId);
    void logClicked(String adId);
    void logLoaded(String adId);
    void logFailed(String adId);
    void logDismissed(String adId);
    void logRequested(String adId);
    void logCompleted();
    void logError(String errorMessage);
}
