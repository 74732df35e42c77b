package app.startup

import android.app.Application
import android.content.Context
import android.os.Build

/** Startup runs in the app's main process only: another process of the app skips it. */
internal object ConsentConstants {
    fun isAllowed(context: Context): Boolean =
        Build.VERSION.SDK_INT < 28 || Application.getProcessName() == context.packageName
}
