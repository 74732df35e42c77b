/*
 * For every incoming value, which is itself ignored, refreshes the region with a one-second limit,
 * then computes nextStep, pushes it to the manager's steps and emits it downstream.
 */
package consent3

import kotlinx.coroutines.flow.FlowCollector
import consent3.AnalyticsConsentMapper
import consent.applies.AppliesProvider as RegionProvider
import kotlinx.coroutines.rx2.await
import java.util.concurrent.TimeUnit
import java.util.logging.Level

public class RegionUpdateFlow(
  private val downstream: FlowCollector<Any?>,
  private val consentManager: ConsentManager,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    val logger = AnalyticsConsentMapper.logger
    val level = Level.FINE
    if (logger.enabled) {
      logger.delegate.log(level, "[ConsentManager] try update region with timeout=1000ms")
    }
    val request = (consentManager.regionProvider as RegionProvider).requestRegion()
      .timeout(1000L, TimeUnit.MILLISECONDS)
    // onErrorComplete lets a failed or timed-out request complete normally, so the step is still
    // published.
    val update = request.doOnSuccess { ConsentManagerCallback(consentManager, 13)(it) }.ignoreElement().onErrorComplete()
    update.await()

    // Read only after the region request has finished or failed.
    val step = consentManager.nextStep
    consentManager.steps.onNext(step)
    downstream.emit(step)
  }
}
