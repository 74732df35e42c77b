/*
 * Exposes static entry points for a Unity caller. UnityInit parses the JSON parameter string, may
 * set the ConsentSource logging level, stores the message handler in e_2.b and fills e_2.c with a
 * Handler once. The status bar calls wrap PlatformTask actions in a Completable that runs on
 * ohShitScheduler. The audio queries read the AudioManager of the object returned by q_2.u0().
 */
package com.lorrafen.modules.unity

import app.platform.PlatformTask
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import androidx.transition.N_2
import com.lorrafen.unity.JavaMessageHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import java.util.logging.Level
import schedulers.ohShitScheduler
import io.reactivex.Completable
import consent.ConsentSource

@SuppressWarnings("unused")
object UnityPlugin {

    @JvmStatic
    fun UnityInit(params: String, handler: JavaMessageHandler) {
        val unityParams = N_2.fromJsonOrThrow(
                params,
                "couldn't parse init params"
        )
        // The level changes only when "logs" is present and non-null: true gives Level.ALL and
        // false gives Level.OFF. A missing key leaves the current level as it is.
        if (unityParams.hasNonNullKey("logs")) {
            ConsentSource.setLevel(
                    if (unityParams.getBooleanParam("logs")) Level.ALL else Level.OFF
            )
        }

        e_2.b = handler

        // Created only on the first call. Handler() binds to the Looper of the calling thread, so
        // it throws on a thread without one.
        if (e_2.c == null) {
            e_2.c = Handler()
        }
    }

    // Runs the status bar action on the scheduler's thread.
    @JvmStatic
    fun HideStatusBar() {
        Completable.fromAction(PlatformTask(5))
                .subscribeOn(ohShitScheduler()).subscribe()
    }

    @JvmStatic
    fun ShowStatusBar() {
        // No completion or error callback is passed to subscribe(), so this method returns before
        // the action has run.
        Completable.fromAction(PlatformTask(6))
                .subscribeOn(ohShitScheduler()).subscribe()
    }

    @JvmStatic
    fun GetModuleVersion(): String = "4.25.1"

    @JvmStatic
    fun getStreamVolume(stream_type: Int): Int {
        // Returns -1 when q_2.u0() gives null or no AudioManager is found, which keeps it apart
        // from real volumes, since those are never negative.
        val activity = q_2.u0()
        val audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        return audioManager?.getStreamVolume(stream_type) ?: -1
    }

    @JvmStatic
    fun isStreamMute(stream_type: Int): Boolean {
        // Returns false when no AudioManager can be reached, so that case reads the same as an
        // unmuted stream.
        val activity = q_2.u0()
        val audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        return audioManager?.isStreamMute(stream_type) ?: false
    }
}
