package androidx.transition

import android.webkit.WebView
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/** Makes the support-library side of WebView's provider: WebView adapters and the converter. */
interface WebViewFactory {
    fun createWebView(webView: WebView): WebViewProviderBoundaryInterface

    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface

    fun supportedFeatures(): Array<String>
}
