package bannermapping

import app.ads.AdFormat
import app.config.dto.BannerConfigDto
import bannerconfig.DelayValue
import bidding4.LimitFactory
import mediatormapping.AdMetadataProvider
import java.util.concurrent.TimeUnit

/**
 * The banner's readers of the config: its post-bid settings and its mediator section.
 */
class SettingsFactory {

    val bidSettings = LimitFactory(AdFormat.BANNER.ordinal)

    val fetcher = AdMetadataProvider(AdFormat.BANNER)

    companion object {
        /** Show time of a banner when the refresh strategy gives none. */
        const val DEFAULT_TIME_SHOW_SECONDS = 15L

        /**
         * One refresh step in milliseconds; a missing step is the default one, from the first
         * impression on.
         */
        @JvmStatic
        fun toDelayValue(dto: BannerConfigDto.RefreshRateDto?): DelayValue = DelayValue(
            dto?.switchBarrier ?: 0,
            TimeUnit.SECONDS.toMillis(dto?.defaultTimeShowSeconds ?: DEFAULT_TIME_SHOW_SECONDS),
            dto?.timeShowByNetworkSeconds.orEmpty().mapValues { TimeUnit.SECONDS.toMillis(it.value) },
            TimeUnit.SECONDS.toMillis(dto?.preCacheTimeSeconds ?: 0L),
        )
    }
}
