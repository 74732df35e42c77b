// Stand-in for the Moloco SDK's native banner show listener: the native-ad show listener that
// wraps a VAST ad's show listener.
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

internal class NativeBannerShowListener(val adShowListener: VastAdShowListener) : NativeAdShowListener
