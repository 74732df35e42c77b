/*
 * Supplies a value by kind: 0 yields the shared EventTracker object, and any other kind yields a
 * new ConfigIssueReporter on each call.
 */
package app.config3

import analytics.tracker.EventTracker

class ConfigSupplierFactory(val kind: Int) : Function0<Any> {
  override fun invoke(): Any = when (this.kind) {
    0 -> EventTracker

    else -> ConfigIssueReporter()
  }

  companion object {
    val FIRST_FACTORY = ConfigSupplierFactory(0)
    val SECOND_FACTORY = ConfigSupplierFactory(1)
  }
}
