/*
 * Fills a Google NativeAdView from a NativeAd by looking up four child views by id: icon,
 * headline, body and call-to-action button. Each view is filled only if the layout contains it,
 * and is then registered with the NativeAdView under its asset role. When the id is not found,
 * null is registered, so a missing view is skipped rather than causing a failure.
 */
package app.ads.nativead;

import widget.AutoSizeSupport;
import widget.AutoSizeTextView;

import android.content.res.Resources;
import android.os.Build;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.moloco.sdk.internal.publisher.v_2;

public class NativeAdBinder extends v_2 {
    /**
     * Raw layout resource id returned as is; bindNativeAd later looks its child views up inside
     * whatever view this layout produced.
     */
    public int getLayoutResId() {
        return 2131558475;
    }

    public void bindNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        Resources resources = nativeAdView.getContext().getResources();
        ImageView imageView = (ImageView) nativeAdView.findViewById(2131362141);
        if (imageView != null) {
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon == null) {
                // An ad without an icon hides the view as INVISIBLE (4) rather than GONE, so the
                // icon keeps its space in the layout; VISIBLE (0) restores it.
                imageView.setVisibility(4);
            } else {
                imageView.setImageDrawable(icon.getDrawable());
                imageView.setVisibility(0);
            }
        } else {
            imageView = null;
        }
        // Registers the icon asset with the ad view, or null when the layout has no such view.
        nativeAdView.setIconView(imageView);
        TextView textView = (TextView) nativeAdView.findViewById(2131362144);
        if (textView != null) {
            textView.setText(nativeAd.getHeadline());
        } else {
            textView = null;
        }
        nativeAdView.setHeadlineView(textView);
        TextView textView2 = (TextView) nativeAdView.findViewById(2131362138);
        if (textView2 != null) {
            textView2.setText(nativeAd.getBody());
        } else {
            textView2 = null;
        }
        nativeAdView.setBodyView(textView2);
        Button button = (Button) nativeAdView.findViewById(2131362139);
        if (button != null) {
            button.setText(nativeAd.getCallToAction());
            // These two dimensions are the minimum and maximum text sizes in pixels for
            // auto-sizing the button text; the calls below pass step 1 and unit 0, which is
            // pixels.
            int dimensionPixelSize = resources.getDimensionPixelSize(2131165395);
            int dimensionPixelSize2 = resources.getDimensionPixelSize(2131165397);
            // API 27 and above go through the AutoSizeSupport helper; older builds auto-size only
            // if the button is an AutoSizeTextView, and otherwise keep a fixed text size.
            if (Build.VERSION.SDK_INT >= 27) {
                AutoSizeSupport.setUniformAutoSize(button, dimensionPixelSize, dimensionPixelSize2, 1, 0);
            } else if (button instanceof AutoSizeTextView) {
                ((AutoSizeTextView) button).setAutoSizeTextTypeUniformWithConfiguration(dimensionPixelSize, dimensionPixelSize2, 1, 0);
            }
        } else {
            button = null;
        }
        nativeAdView.setCallToActionView(button);
    }
}
