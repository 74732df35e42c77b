/*
 * Creates an AppUpdateChecker for a Context and is handed to the companion's SingletonHolder.
 */
package app.update

import android.content.Context

internal object UpdateManagerFactory : Function1<Context, AppUpdateChecker> {
    override fun invoke(p1: Context): AppUpdateChecker = AppUpdateChecker(p1)
}
