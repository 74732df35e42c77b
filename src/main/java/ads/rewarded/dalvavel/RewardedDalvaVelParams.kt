/*
 * Pairs an activity with an impression id as one immutable value.
 */
package ads.rewarded.dalvavel

import android.app.Activity
import app.ads.impression.ImpressionId

data class RewardedDalvaVelParams(
    val activity: Activity,
    val impressionId: ImpressionId
)
