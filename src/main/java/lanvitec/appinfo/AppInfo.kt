package lanvitec.appinfo

import android.content.Context

/** The app's context, for what cross-promo reads from it (such as the screen orientation). */
class AppInfo(val context: Context)
