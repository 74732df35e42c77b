package androidx.compose.ui.platform;

import android.content.Context;

/** The asset helper that AssetPathHandler reads its assets through: it holds the app context (a). */
public final class P_2 {
    public final Context a;

    public P_2(Context a) {
        this.a = a;
    }
}
