// Stand-in for the game's own activity, which Unity's engine provides: a plain activity with an
// empty content view that makes itself UnityPlayer.currentActivity when it is created.
package com.unity3d.player

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout

open class UnityPlayerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        UnityPlayer.currentActivity = this
    }
}
