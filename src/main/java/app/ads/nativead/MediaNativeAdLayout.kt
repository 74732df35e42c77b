/*
 * Binds a Google native ad into the R.layout.screen_ad_no_media layout. Its MediaView is sized to
 * the media's aspect ratio, and the view is hidden when the ad has no media content.
 */
package app.ads.nativead

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.math.roundToInt

internal class MediaNativeAdLayout : NativeAdBinder() {

    override fun getLayoutResId() = R.layout.screen_ad_no_media

    override fun bindNativeAd(ad: NativeAd, view: NativeAdView) {
        super.bindNativeAd(ad, view)

        // Whatever this lookup yields is passed to setMediaView, including null when the view is
        // absent.
        view.findViewById<MediaView?>(R.id.hz_etmxh)?.apply {
            val aspectRatio = ad.mediaContent?.aspectRatio ?: (16f / 9f)
            if (ad.mediaContent == null) {
                // INVISIBLE keeps the view's space in the layout.
                visibility = View.INVISIBLE
            }
            else {
                // The ratio is scaled by 1000 for the constraint ratio string: an aspect ratio of
                // 1.7778 becomes 1778, giving "1778:1000".
                val ratio = (aspectRatio * 1000).roundToInt()
                updateLayoutParams<ConstraintLayout.LayoutParams> { dimensionRatio = "$ratio:1000" }
                mediaContent = ad.mediaContent
                visibility = View.VISIBLE
            }
        }.let { view.setMediaView(it) }
    }
}
