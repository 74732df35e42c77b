// Stand-in for the RenlaRix ad SDK's settings (com.renlarix.sdk.RenlaRixSettings): keeps the video
// clickthrough behaviour it is given.
package com.renlarix.sdk

import com.renlarix.sdk.video.ClickthroughBehaviour

object RenlaRixSettings {
    @Volatile
    var videoClickthroughBehaviour: ClickthroughBehaviour? = null
        private set

    @JvmStatic
    fun setVideoClickthroughBehaviour(behaviour: ClickthroughBehaviour) {
        videoClickthroughBehaviour = behaviour
    }
}
