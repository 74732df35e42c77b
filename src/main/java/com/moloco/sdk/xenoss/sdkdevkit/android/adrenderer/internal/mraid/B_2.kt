// The MRAID position snapshot of the ad WebView wiring: the ad's size and its current and default
// positions in dp, copied from the rect tracker (SdkWiring kind 7) when the snapshot is made.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

import android.graphics.Rect
import ui.render.SdkWiring

class B_2(tracker: SdkWiring) {
    val size = Rect(tracker.third as Rect)
    val currentPosition = Rect(tracker.fifth as Rect)
    val defaultPosition = Rect(tracker.ninth as Rect)

    override fun equals(other: Any?) = other is B_2 && size == other.size &&
        currentPosition == other.currentPosition && defaultPosition == other.defaultPosition

    override fun hashCode() = (size.hashCode() * 31 + currentPosition.hashCode()) * 31 + defaultPosition.hashCode()
}
