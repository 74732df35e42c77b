/*
 * Wraps an ActivityManager and exposes it as a read-only property.
 */
package app.device3

import android.app.ActivityManager

class ActivityManagerHolder(val activityManager: ActivityManager)
