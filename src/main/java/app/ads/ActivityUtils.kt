package app.ads

import android.app.Activity
import com.unity3d.player.UnityPlayer

/** Tells the game's own activity from the others that open over it, such as ad screens. */
object ActivityUtils {

    /** Whether [activity] is not the game's own activity. */
    @JvmStatic
    fun isExcluded(activity: Activity): Boolean = activity !== UnityPlayer.currentActivity
}
