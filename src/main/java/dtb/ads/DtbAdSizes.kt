/*
 * Maps an AdType, a slot UUID and the video and orientation flags to the Amazon DTBAdSize that a
 * bid request carries, choosing the branch by the enum's ordinal.
 */
package dtb.ads

import com.amazon.device.ads.DTBAdSize

fun createSize(adType: AdType, slotUuid: String, isVideo: Boolean, isLandscape: Boolean): DTBAdSize {
    // Branches follow the declaration order of AdType.
    val size = when (adType.ordinal) {
        0 -> {
            // Ordinal 0 always gets a plain display size, 728x90 when isVideo is set and 320x50
            // otherwise.
            if (isVideo) DTBAdSize(728, 90, slotUuid)
            else DTBAdSize(320, 50, slotUuid)
        }
        1 -> DTBAdSize.DTBInterstitialAdSize(slotUuid)
        // Ordinals 2 and 3 share sizes, all built as DTBVideo: video gets 1024x768 landscape or
        // 768x1024 portrait, and non-video gets 480x320 or 320x480.
        2, 3 -> {
            if (isVideo) {
                when {
                    isLandscape -> DTBAdSize.DTBVideo(1024, 768, slotUuid)
                    else -> DTBAdSize.DTBVideo(768, 1024, slotUuid)
                }
            } else {
                when {
                    isLandscape -> DTBAdSize.DTBVideo(480, 320, slotUuid)
                    else -> DTBAdSize.DTBVideo(320, 480, slotUuid)
                }
            }
        }
        else -> throw NoWhenBranchMatchedException()
    }
    return size
}
