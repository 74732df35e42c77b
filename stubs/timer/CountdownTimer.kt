// Stand-in for the consent-gated countdown timer of the ad SDK internals the merged BackgroundAction
// branches came from: when it ends, onFinish runs only while consent is granted.
package timer

import kotlinx.coroutines.Job

interface CountdownTimer {
    val name: String

    /** The running countdown, null once it ended. */
    var job: Job?

    /** Tells whether consent is granted. */
    val consentSource: Any

    fun onFinish()
}
