/*
 * Holds the Amazon integration flag, app key and per-format slot ids. interVideoSlotBlank is
 * computed once from interVideoSlotUuid at construction.
 */
package ad.mediation

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2

/**
 * Configuration required to enable and setup Amazon integration.
 */
data class AmazonMaxCustomAdapterConfig(
    val enabled: Boolean,
    val appKey: String?,
    val bannerSlotUuid: String?,
    val interSlotUuid: String?,
    val interVideoSlotUuid: String?,
    val rewardedSlotUuid: String?,
) {
    val interVideoSlotBlank = e_2.A0(interVideoSlotUuid)
}
