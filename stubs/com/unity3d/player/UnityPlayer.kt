// Stand-in for Unity's engine class com.unity3d.player.UnityPlayer: it only holds the game's
// current activity, which the engine sets when its activity starts.
package com.unity3d.player

import android.app.Activity

object UnityPlayer {
    @JvmField
    var currentActivity: Activity? = null
}
