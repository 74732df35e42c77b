/*
 * Runs the main loader's loadAd with the key and format captured at construction, suspending until
 * it returns. Its return value is discarded.
 */
package ads.interrupt

import app.ads.impression.ImpressionId as AdLoadFormat
import kotlinx.coroutines.CoroutineScope

internal class MainLoadLambda(
    private val controller: InterruptController,
    private val adKey: Any?,
    private val format: AdLoadFormat)
{
    suspend operator fun invoke(scope: CoroutineScope) {
        controller.mainLoader.loadAd(
                adKey = adKey,
                adFormat = format)
    }
}
