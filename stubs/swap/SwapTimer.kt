// Stand-in for the swap timer of the banner SDK internals the merged BackgroundAction branches came
// from: when the shown banner's time is over, onFinish swaps in the next one.
package swap

import kotlinx.coroutines.Job

interface SwapTimer {
    var job: Job?
    val onFinish: () -> Unit
}
