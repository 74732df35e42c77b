/*
 * Wraps an activity in a weak reference with its numeric lifecycle state; equality and hashing use
 * only the activity hash code captured at construction, so entries match even after the activity
 * is collected.
 */
package activity

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Activity referansını ve durumunu tutar
 */
class ActivityEntry(activity: Activity) {

    val activityRef: WeakReference<Activity> = WeakReference(activity)
    val hash = activity.hashCode()

    // 100: created
    var state = 100

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (ActivityEntry::class.java != other?.javaClass) return false
        other as ActivityEntry
        return this.hash == other.hash
    }

    override fun hashCode(): Int = hash
}
