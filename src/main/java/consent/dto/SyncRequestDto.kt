package consent.dto

/**
 * Server synchronization request data transfer object.
 *
 * Contains consent data and app metadata for server sync.
 */
data class SyncRequestDto(
    val consentEasyData: ConsentEasyDto?,
    val consentAdsData: ConsentAdsDto,
    val appVersion: String,
    val buildNumber: String,
    val osVersion: String,
    val moduleVersion: String
)
