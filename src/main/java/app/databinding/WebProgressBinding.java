/*
 * Groups a WebView with its toolbar and circular progress indicator. The constructor stores each
 * given reference in a final public field, so none can be swapped later.
 */
package app.databinding;

import android.webkit.WebView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class WebProgressBinding implements bindings.Binding {
    public final CircularProgressIndicator progress;
    public final MaterialToolbar toolbar;
    public final WebView webView;

    public WebProgressBinding(CircularProgressIndicator progress, MaterialToolbar toolbar,
            WebView webView) {
        super();
        this.progress = progress;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
