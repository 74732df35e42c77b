/*
 * Holds the resource URLs of a playable in three lists (common, landscape and portrait), each null
 * when its JSON key is absent.
 */
package ads.promo

import com.google.gson.annotations.SerializedName as ConfigKey

 data class PlayableResourcesDto(
    @field:ConfigKey("common") val commonCacheUrls: List<String>? = null,
    @field:ConfigKey("landscape") val landscapeCacheUrls: List<String>? = null,
    @field:ConfigKey("portrait") val portraitCacheUrls: List<String>? = null,
)
