package analytics.tracker

/** The timeouts an ad's event tracking runs with, as the ads layer's dependencies hand them on. */
interface TrackingTimeouts
