/*
 * Registers a FocusListener on the activity's root view tree when built and holds the activity
 * weakly; focused starts null, so the first focus report always reaches onFocusChanged.
 */
package activity

import android.app.Activity
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

internal class ActivityFocusObserver(
    activity: Activity,
    val onFocusChanged: (Boolean) -> Unit
) {
    var focused: Boolean? = null
    val activityRef: WeakReference<Activity> = WeakReference(activity)
    val focusListener: FocusListener = FocusListener(this)

    init {
        activityRef.get()?.let {
            it.window.decorView.rootView.viewTreeObserver?.addOnWindowFocusChangeListener(
                focusListener
            )
        }
    }
}
