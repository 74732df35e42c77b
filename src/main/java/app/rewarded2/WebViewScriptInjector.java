/*
 * Runnable that evaluates one script string through evaluateJavascript on the b7_2 owner's c
 * field, asking for no result callback.
 */
package app.rewarded2;

import android.os.Build;
import android.util.Log;

import com.ironsource.b7_2;

public final class WebViewScriptInjector implements Runnable {

    public final b7_2 owner;

    public final String script;

    public final String source;

    public WebViewScriptInjector(b7_2 owner, String script, String source) {
        this.owner = owner;
        this.script = script;
        this.source = source;
    }

    @Override
    public void run() {
        b7_2 o = this.owner;
        try {
            o.c.evaluateJavascript(this.script, null);
        } catch (Throwable t) {
            // Any Throwable is caught and logged as an error under the owner's e tag with the
            // source and the device's SDK_INT, so it never escapes run.
            String tag = o.e;
            StringBuilder sb = new StringBuilder("injectJavaScriptIntoWebView | Error while trying inject JS into external adUnit: ");
            sb.append(this.source);
            sb.append("Android API level: ");
            sb.append(Build.VERSION.SDK_INT);
            Log.e(tag, sb.toString());
        }
    }
}
