package app.mlconfig

import app.ads.config4.BooleanValue
import app.ads.config4.ConfigMapper
import app.config.dto.ConfigDto

/** Reads whether the ML interstitial features are on ("inter_ml_enabled" = 1). */
class MlConfigDeserializer : ConfigMapper {
    override fun map(dto: ConfigDto?): Any = BooleanValue(dto?.ads?.interstitial?.interMlEnabled == 1)
}
