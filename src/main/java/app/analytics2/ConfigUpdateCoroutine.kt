package app.analytics2

import app.analytics.config.BaseConfig
import app.analytics.core.ExtraParamsImpl
import app.analytics.log.AnalyticsLog
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.logging.Level

class ConfigUpdateCoroutine(val controller: AnalyticsManager) {

    suspend operator fun invoke(c: BaseConfig) {
        // The module config is emitted first. emit may suspend until the shared flow accepts it.
        with(controller) {
            (configHolder.fifth as MutableSharedFlow<Any?>).emit(c.moduleConfig)

            // Server properties must be stored before the ad segment is read from them below.
            propertiesManager.serverProperties = c.serverProperties

            val log = AnalyticsLog.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "Server properties received ${c.serverProperties}")
            }

            // A null segment removes "segment_ad", so an earlier value is not sent again.
            val adSegment = c.serverProperties.adSegment
            if (adSegment != null) {
                (propertiesManager.extras as ExtraParamsImpl).putExtra("segment_ad", adSegment)
            } else {
                ExtraParamsImpl.extras.remove("segment_ad")
            }

            // The analytics config is applied last, after properties and extras are updated.
            analyticsController.config = c.analyticsConfig

            if (log.enabled) {
                log.logger.log(Level.CONFIG, "Analytics config updated")
            }
        }
    }
}
