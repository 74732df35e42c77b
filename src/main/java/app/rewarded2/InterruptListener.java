package app.rewarded2;

/** Told when the ANR watchdog's wait is interrupted. */
public interface InterruptListener {
    void onInterrupted(InterruptedException ex);
}
