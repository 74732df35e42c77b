/*
 * Wraps an OpenRTB native ad response for mediation and exposes its assets, clicks, impressions
 * and an optional video view. Loading is handed to a loader built on this object's own coroutine
 * scope with a 9-second timeout. Every asset getter reads from adPresenter's response and returns
 * null until a presenter with data is set. Impressions and accepted clicks are passed to the
 * presenter and then reported to interactionListener and showListener. The video view is built
 * lazily and cached until release, which tears down the video and clears per-ad state; destroy
 * also cancels the scope and drops interactionListener.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.moloco.sdk.internal.ortb.model.OrtbAdResponse
import com.moloco.sdk.internal.publisher.LoadCallback
import com.moloco.sdk.internal.publisher.PublisherAd
import com.moloco.sdk.internal.publisher.createLoader
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TextData
import com.moloco.sdk.internal.publisher.notifyAttached
import com.moloco.sdk.internal.services.AnalyticsTracker
import com.moloco.sdk.internal.services.ImpressionReporter
import com.moloco.sdk.internal.services.SessionStore
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewAttachListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdPresenter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.createComposeView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.createVastRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.NativeVastRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.DeviceInfoProvider
import core.ImageTemplateHelpers
import app.core.MediationHolder
import dispatch.DispatcherHolder
import flow.FlowUtils
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.ads.render2.ComposeLambdaHost
import ads.util.AdHelpers

internal class NativeAd2(
    private val activity: Activity,
    private val connectivityService: AnalyticsTracker,
    private val deviceService: DeviceInfoProvider,
    private val networkService: SessionStore,
    private val adUnitId: String,
    private val adRenderConfig: AdRenderConfig,
    private val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements
) : NativeAdForMediation {
    companion object {
        /**
         * Load timeout handed to createLoader below: 9 seconds.
         */
        val TIMEOUT = 9.toDuration(DurationUnit.SECONDS)
    }

    /**
     * Scope owned by this ad; the loader is created from it and destroy cancels it.
     */
    private val scope = FlowUtils.createScope()
    override var interactionListener: NativeAdForMediation.InteractionListener? = null
    /**
     * Cached result of getVideo; while non-null, getVideo returns it without building another
     * renderer.
     */
    private var videoContainer: VideoContainerView? = null
    /**
     * Kept so release can destroy the renderer that getVideo started.
     */
    private var renderer: NativeVastRenderer? = null
    internal var videoScope: DispatcherHolder? = null
    internal var adPresenter: NativeAdPresenter? = null
    internal var showListener: MediationHolder? = null
    internal var adResponse: OrtbAdResponse? = null
    internal var publisherAd: PublisherAd? = null

    /**
     * Must be declared after scope, because Kotlin runs property initializers in order and scope
     * is needed here.
     */
    private val loader = scope.createLoader(TIMEOUT, adUnitId, LoadCallback(this, 2))

    override val isLoaded: Boolean
        get() = loader.isLoaded

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) = loader.load(bidResponseJson, listener)
    /**
     * Listeners are notified even when adPresenter is null; the null check only skips recording
     * the impression.
     */
    override fun handleImpression() {
        adPresenter?.recordImpression()
        interactionListener?.onImpressionHandled()
        showListener?.onAdShowSuccess(createAdInfo(adUnitId))
    }

    /**
     * Icon clicks pass asset id 0, main image clicks pass 1, and general clicks pass null to
     * handleClick.
     */
    override fun handleIconClick() = handleClick(0)

    override fun handleGeneralAdClick() = handleClick(null)

    override fun handleMainImageClick() = handleClick(1)

    /**
     * The getters share one pattern: null without a presenter or response, else null when the
     * template helper yields nothing.
     */
    override fun getIconUri(): String? {
        val response = adPresenter?.data?.response ?: return null
        val template = AdHelpers.createIconTemplate(response, TemplateClickHandlers.icon)
        return template?.uri
    }

    override fun getTitle(): String? {
        val response = adPresenter?.data?.response ?: return null
        val template = AdHelpers.createBodyTemplate(response, TemplateClickHandlers.title)
        return template?.text
    }

    override fun getDescription(): String? {
        val response = adPresenter?.data?.response ?: return null
        // Asset 6 carries the description text.
        val asset = response.assets[6] ?: return null
        // Unlike the other getters, this builds TextData straight from the asset instead of going
        // through a template helper.
        val clickListener = AdHelpers.createAssetClickListener(asset, TemplateClickHandlers.description)
        return TextData(asset.text, clickListener).text
    }

    override fun getMainImageUri(): String? {
        val response = adPresenter?.data?.response ?: return null
        val template = ImageTemplateHelpers.createImageTemplate(response, TemplateClickHandlers.mainImage)
        return template?.uri
    }

    override fun getCallToActionText(): String? {
        val response = adPresenter?.data?.response ?: return null
        val template = AdHelpers.createCtaTemplate(response, TemplateClickHandlers.callToAction)
        return template?.text
    }

    override fun getRating(): Float? {
        val response = adPresenter?.data?.response ?: return null
        val template = AdHelpers.createDurationTemplate(response, TemplateClickHandlers.rating)
        return template?.spacing
    }

    override fun getSponsorText(): String? {
        val response = adPresenter?.data?.response ?: return null
        val template = AdHelpers.createTitleTemplate(response, TemplateClickHandlers.sponsor)
        return template?.text
    }

    /**
     * Only the first call with a video asset present builds the view; later calls return the same
     * instance until release clears it.
     */
    override fun getVideo(): View? {
        if (videoContainer != null) {
            return videoContainer
        }
        val assets = adPresenter?.data?.response ?: return null
        val videoAsset = assets.media?.get(3) ?: return null

        // Start muted when the music stream is muted or no audio manager is available.
        val isMuted = (networkService as ImpressionReporter).audioManager?.isStreamMute(3) ?: true
        val vastRenderer = createVastRenderer(
            videoAsset.url,
            adRenderConfig,
            activity,
            deviceService,
            isMuted,
            false,
            0,
            0,
            0,
            false,
            false
        )
        // Stored before the view is built so release can destroy the renderer.
        this.renderer = vastRenderer
        vastRenderer.start()
        val onClick = NativeAdActionFunction(this, 0)
        val view = VideoContainerView(activity)
        // The attach listener added below only sees future attach events, so an already attached
        // view is notified directly here.
        if (view.isAttachedToWindow) {
            view.notifyAttached()
        }
        // Removing first keeps ViewAttachListener from being registered twice on this view.
        view.removeOnAttachStateChangeListener(ViewAttachListener)
        view.addOnAttachStateChangeListener(ViewAttachListener)
        val composeView = createComposeView(
            activity,
            FlowUtils.composableContent(326144304, ComposeLambdaHost(8, onClick, vastRenderer), true)
        )
        // -1 is MATCH_PARENT, so the compose view fills the container in both dimensions.
        view.addView(composeView, ViewGroup.LayoutParams(-1, -1))
        view.composeView = composeView
        videoContainer = view
        return view
    }

    override fun getNativeAdOrtbRequestRequirements(): NativeAdOrtbRequestRequirements.Requirements =
        nativeAdOrtbRequestRequirements

    /**
     * A click is reported to the listeners only when the presenter accepts it for this asset id;
     * with no presenter, nothing happens.
     */
    fun handleClick(assetId: Int?) {
        val presenter = adPresenter ?: return
        if (presenter.isClickHandled(assetId)) {
            interactionListener?.onGeneralClickHandled()
            showListener?.onAdClicked(createAdInfo(adUnitId))
        }
    }

    /**
     * Running it again finds every field already null and does nothing more.
     */
    fun release() {
        if (videoContainer != null) {
            videoContainer?.removeAllViews()
            // Disposed explicitly because removing the view from its parent does not dispose the
            // composition.
            videoContainer?.composeView?.disposeComposition()
            videoContainer?.composeView = null
        }
        videoContainer = null
        renderer?.destroy()
        renderer = null
        videoScope?.let { FlowUtils.cancel(it, null) }
        videoScope = null
        adPresenter = null
        showListener = null
        adResponse = null
        publisherAd = null
    }

    /**
     * Cancels the scope before release, and unlike release also clears interactionListener.
     */
    override fun destroy() {
        FlowUtils.cancel(scope, null)
        release()
        interactionListener = null
    }
}
