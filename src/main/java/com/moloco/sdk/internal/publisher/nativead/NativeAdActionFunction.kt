/*
 * Turns a stored integer id into one of many ad callbacks, so that a single class can stand in for
 * a range of no-argument lambdas bound to different receivers. Each instance pairs an untyped
 * receiver with an id, and invoke casts the receiver to the type that id expects before calling
 * into it. The ids cover native ad clicks, closing closeable ads, privacy icon clicks, VAST ad
 * part navigation and replay, video player setup and teardown, and MRAID view handling. An
 * instance holds only that pair, so it can be invoked any number of times.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.os.Looper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.CloseableAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.CloseableAdViewController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkOpener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MraidAdViewHost
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRendererError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdPartAction
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.CompanionAdPart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.DecAdPart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.DefaultVastAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.LinearAdPart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VideoPlayerController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.DecController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearClickDefaults

/**
 * Bound callable reference that runs one of several ad callbacks on [receiver], chosen by [actionId].
 */
class NativeAdActionFunction(
    private val receiver: Any, val actionId: Int
) : Function0<Unit> {
    /**
     * The cast runs on every call, so a receiver of the wrong type for its id fails with a
     * ClassCastException only when invoked, not when constructed.
     */
    override fun invoke() {
        // Ids 0 through 16 map to specific actions. Any other value, including a negative one,
        // falls to the MRAID attach call at the end.
        when (actionId) {
            0 -> (receiver as NativeAd2).handleClick(3)
            1 -> (receiver as CloseableAdController).isAdVisible.j(false)
            2 -> {
                val nativeAd = (receiver as NativeAdViewModel).nativeAd
                // Nothing opens when the response has no privacy section or that section has no
                // click URL.
                nativeAd.adResponse.privacy?.clickUrl?.let { nativeAd.linkOpener.openLink(it) }
            }
            3 -> (receiver as CloseableAdViewController).run { isClosed.j(true); isAdVisible.j(false) }
            4 -> with(receiver as StaticAdController) { StaticAdActivity.isDismissed.j(true) }
            5 -> (receiver as DefaultVastAdController).goNextAdPartOrDismissAd()
            // The stored value is cast to a nullable function, and the call is skipped when it is
            // null.
            6 -> ((receiver as DecController).vastPrivacyIcon.h as Function0<*>?)?.invoke()
            7 -> with((receiver as DecController).vastPrivacyIcon) {
                // Only a non-null b leads to anything: g is invoked first, then the link is
                // opened. A null b makes the branch do nothing.
                val url = b as String?
                if (url != null) {
                    (g as Function0<*>?)?.invoke()
                    (f as LinkOpener).openLink(url)
                }
            }
            8 -> ((receiver as LinearAdController).vastPrivacyIcon.h as Function0<*>?)?.invoke()
            // Mirrors id 7, but for a LinearAdController's privacy icon.
            9 -> with((receiver as LinearAdController).vastPrivacyIcon) {
                val url = b as String?
                if (url != null) {
                    (g as Function0<*>?)?.invoke()
                    (f as LinkOpener).openLink(url)
                }
            }
            10 -> with(receiver as VideoPlayerController) {
                // Without a player view the whole branch, including onResume, is skipped.
                val player = playerView ?: return@with
                // A player is built only when none exists. Later calls with exoPlayer already set
                // just resume the view.
                if (exoPlayer == null) {
                    val looper = Looper.getMainLooper()
                    val exoPlayerInstance = ExoPlayer
                        .Builder(context)
                        .setLooper(looper)
                        .setPauseAtEndOfMediaItems(true)
                        .build()
                    // Keeps the player from starting on its own after prepare, so the shouldPlay
                    // check below decides.
                    exoPlayerInstance.playWhenReady = false
                    // The listener is attached before media is set and prepared, so it receives
                    // the state changes and errors that preparation produces.
                    exoPlayerInstance.addListener(playerListener)
                    exoPlayer = exoPlayerInstance
                    player.player = exoPlayerInstance
                    exoPlayer?.run {
                        // Muted maps to volume 0 and unmuted to full volume 1, with no level in
                        // between.
                        val requiredVolumeLevel: Float = if (muted) 0f else 1f
                        volume = requiredVolumeLevel
                        val url = mediaUrl
                        // With a null mediaUrl no media is set or prepared, yet the seek and the
                        // play or pause below still run.
                        if (url != null) {
                            // A failure while building or setting the media item is reported
                            // through playbackError instead of propagating. Seeking and play or
                            // pause still follow.
                            try {
                                val mediaItem = MediaItem.fromUri(url)
                                setMediaItem(mediaItem)
                                prepare()
                            } catch (e: Exception) {
                                playbackError.j(AdRendererError.VAST_AD_EXOPLAYER_SET_MEDIA_ITEM_EXCEPTION_ERROR)
                            }
                        }
                        seekTo(lastPlaybackPosition)
                        if (shouldPlay) play() else pause()
                    }
                }
                player.onResume()
            }
            11 -> (receiver as VideoPlayerController).disposeExoPlayer()
            // Performs the same call as id 5.
            12 -> (receiver as DefaultVastAdController).goNextAdPartOrDismissAd()
            13 -> {
                val dispatchPlayback = AdPartAction.REPLAY
                // reset runs before showAdPart, so the replayed part starts from the reset state.
                with(receiver as DefaultVastAdController) { reset(); showAdPart(dispatchPlayback) }
            }
            14 -> {
                // Identical to id 13.
                val dispatchPlayback = AdPartAction.REPLAY
                with(receiver as DefaultVastAdController) { reset(); showAdPart(dispatchPlayback) }
            }
            15 -> {
                // The click targets whichever ad part is current. A DEC part ignores it, and a
                // value matching no branch has no effect.
                val adPart = (receiver as DefaultVastAdController).currentAdPart.value
                when (adPart) {
                    is CompanionAdPart -> {
                        // Uses the default click position, since no real touch point is available
                        // here.
                        val clickPosition = LinearClickDefaults.clickPosition
                        with(adPart.companionAd as CompanionAdController) {
                            // Without a click-through URL nothing is tracked, opened or emitted.
                            // Otherwise the click is tracked, then the link is opened, then the
                            // CLICK_THROUGH event is sent.
                            companionData.clickThroughUrl?.let {
                                clickTracker.trackClick(clickPosition)
                                urlOpener.openLink(it)
                                onEvent(CompanionEvent.CLICK_THROUGH)
                            }
                        }
                    }
                    is LinearAdPart -> (adPart.linearAd as LinearAdController).handleClick(true, LinearClickDefaults.clickPosition)
                    is DecAdPart -> {}
                }
            }
            // Passes null to the host's setAdView.
            16 -> (receiver as MraidAdViewHost).setAdView(null)
            else -> (receiver as MraidAdViewHost).attachMraidViewToAdViewWrapper()
        }
    }
}
