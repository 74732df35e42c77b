package app.lanvitec.navigation.impl

import android.app.Activity
import app.lanvitec.navigation.LanviTecNavigator

/** Carries the playable's screen events out in [host]. */
class ActivityNavigator(val host: Activity) : LanviTecNavigator
