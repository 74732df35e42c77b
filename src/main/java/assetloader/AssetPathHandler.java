/*
 * Serves WebView asset requests from the app assets reached through the host's a field. The
 * leading slash is stripped, .svgz files are gunzipped as they are read, and the MIME type is
 * guessed from the path. Any IOException is logged and answered with a response that has a null
 * type, encoding and stream.
 */
package assetloader;

import android.util.Log;
import android.webkit.WebResourceResponse;

import androidx.compose.ui.platform.P_2;
import androidx.webkit.WebViewAssetLoader.PathHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

public final class AssetPathHandler implements PathHandler {

    public P_2 host;

    @Override
    public final WebResourceResponse handle(String path) {
        try {
            P_2 platform = host;
            String adjustedPath;
            // Only paths longer than one character lose the slash, so "/img/a.png" opens
            // "img/a.png" while "/" stays as it is.
            if (path.length() > 1 && path.charAt(0) == '/') {
                adjustedPath = path.substring(1);
            } else {
                adjustedPath = path;
            }
            InputStream stream = platform.a.getAssets().open(adjustedPath, 2);
            InputStream finalStream;
            if (adjustedPath.endsWith(".svgz")) {
                finalStream = new GZIPInputStream(stream);
            } else {
                finalStream = stream;
            }

            // The guess uses the unstripped path, and a name with no known type falls back to
            // text/plain.
            String mimeType = URLConnection.guessContentTypeFromName(path);
            if (mimeType == null) {
                mimeType = "text/plain";
            }
            return new WebResourceResponse(mimeType, null, finalStream);
        } catch (IOException e) {
            Log.e("WebViewAssetLoader", "Error opening asset path: " + path, e);
            return new WebResourceResponse(null, null, null);
        }
    }

}
