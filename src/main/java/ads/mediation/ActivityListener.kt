package ads.mediation

import activity.ActivityTracker
import app.client.StateFixer
import logging.DebugLogger

/** A state fix for a full-screen ad that also hears when the ad is shown and when it ends. */
abstract class ActivityListener(activityTracker: ActivityTracker, log: DebugLogger) : StateFixer(activityTracker, log) {

    abstract fun onAdShown()

    abstract fun onAdFinished()
}
