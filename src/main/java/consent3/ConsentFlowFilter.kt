/*
 * Forwards a value downstream only if it passes the check chosen by variant; a value of the wrong
 * type for its variant makes the cast throw.
 */
package consent3

import activity.ActivityTracker2 as ActivityTrackerImpl
import com.lorrafen.consent2.ui.consent.ConsentActivity
import kotlinx.coroutines.flow.FlowCollector

public class ConsentFlowFilter(
  private val downstream: FlowCollector<Any?>,
  private val consentManager: ConsentManager,
  private val variant: Int,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    when (variant) {
      0 -> {
        // Variant 0 forwards 101 only after the initial check has passed.
        if ((value as Number).toInt() == 101 &&
          consentManager.settings.observeInitialCheckPassed().get() as Boolean
        ) {
          downstream.emit(value)
        }
      }

      else -> {
        // Other variants forward any step but FINISH unless the tracked activity is a
        // ConsentActivity.
        if ((value as ConsentStep) != ConsentStep.FINISH &&
          (consentManager.activityTracker as ActivityTrackerImpl).getAnyActivity() !is ConsentActivity
        ) {
          downstream.emit(value)
        }
      }
    }
  }
}
