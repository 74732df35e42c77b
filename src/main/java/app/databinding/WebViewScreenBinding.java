/*
 * Groups a WebView, its toolbar and a progress indicator with a nested ProgressButtonBinding.
 */
package app.databinding;

import android.webkit.WebView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class WebViewScreenBinding implements bindings.Binding {
    /**
     * This is a nested binding, so its title, button and second progress indicator are reached
     * through contentBinding, separate from this screen's own progress field.
     */
    public final ProgressButtonBinding contentBinding;

    public final CircularProgressIndicator progress;

    public final MaterialToolbar toolbar;

    public final WebView webView;

    public WebViewScreenBinding(ProgressButtonBinding contentBinding,
            CircularProgressIndicator progress,
            MaterialToolbar toolbar, WebView webView) {
        super();
        this.contentBinding = contentBinding;
        this.progress = progress;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
