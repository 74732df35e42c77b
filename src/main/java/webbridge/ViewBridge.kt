/*
 * Adapts one untyped target to several unrelated callback interfaces, casting target to whatever
 * each callback needs: a mutable map of c_2 to d_2 for the button methods, a RecyclerView adapter
 * for list updates, an MraidInterstitialAd for ad-view events, and a JsReplyHandler for web
 * messages. A call made while target has another type throws ClassCastException. The companion
 * factories wrap accessibility collection info as target. onPostMessage turns Chromium boundary
 * invocation handlers into typed proxies, builds a Payload with its ports and forwards it with a
 * reply proxy.
 */
package webbridge

import android.net.Uri
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.ads.render.AdRenderUtils
import app.core.CompositeHandler
import assetloader.JsReplyHandler
import assetloader.Payload
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.n_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import mraid.AdSession
import mraid.AdView2
import mraid.AdViewListener
import mraid.MraidInterstitialAd
import mraid.MraidLog
import aderror.AdError2
import adclick.ClickParams
import java.lang.reflect.InvocationHandler

class ViewBridge(target: Any? = null) : WebMessageListenerBoundaryInterface, n_2, AdSession, AdViewListener, ListUpdateCallback {

  /**
   * Mutable and cast at each call, so a reassignment changes which role the next callback plays.
   */
  var target: Any? = target

  companion object {
    /**
     * Arguments pass straight to CollectionItemInfo.obtain as rowIndex, rowSpan, columnIndex,
     * columnSpan, heading and selected.
     */
    @JvmStatic
    fun newCollectionItemInfo(i1: Int, i2: Int, i3: Int, i4: Int, z: Boolean, z1: Boolean) =
        ViewBridge(AccessibilityNodeInfo.CollectionItemInfo.obtain(i1, i2, i3, i4, z, z1))

    /**
     * i3 is moved to last, becoming the selection mode after the hierarchical flag z.
     */
    @JvmStatic
    fun newCollectionInfo(i1: Int, i2: Int, i3: Int, z: Boolean) =
        ViewBridge(AccessibilityNodeInfo.CollectionInfo.obtain(i1, i2, z, i3))
  }

  /**
   * Removing a type that is not present leaves the map unchanged.
   */
  fun removeButton(buttonType: c_2) {
    (target as MutableMap<c_2, d_2>).remove(buttonType)
  }

  /**
   * Keyed by button.a, so a second button with the same key replaces the first.
   */
  fun addButton(button: d_2) {
    (target as MutableMap<c_2, d_2>).put(button.a, button)
  }

  /**
   * Returns a fresh list of the values in the map's iteration order.
   */
  fun getButtons(): ArrayList<d_2> = (target as Map<c_2, d_2>).toList().mapTo(ArrayList()) { it.second }

  /**
   * Reports WEB_MESSAGE_LISTENER as the only supported feature.
   */
  override fun getSupportedFeatures(): Array<String> = arrayOf("WEB_MESSAGE_LISTENER")

  override fun onChanged(i1: Int, i2: Int, o: Any?) = (target as RecyclerView.Adapter<*>).notifyItemRangeChanged(i1, i2, o)

  /**
   * The ad is released on every call, but the closed flag limits the state change and listener
   * notification to the first close.
   */
  override fun onClose(view: AdView2) {
    MraidLog.log("MraidInterstitial", "ViewListener - onClose")
    MraidInterstitialAd.release(target as MraidInterstitialAd)
    val ad = target as MraidInterstitialAd
    if (!ad.closed) {
      ad.loaded = false
      ad.closed = true
      ad.listener?.onClose(ad)
      // Destruction happens only after the listener has been told about the close.
      if (ad.destroyAfterClose) {
        ad.destroy()
      }
    }
  }

  /**
   * Expansion is ignored.
   */
  override fun onExpand(view: AdView2) = Unit

  override fun onExpired(view: AdView2, error: AdError2) {
    MraidLog.log("MraidInterstitial", "ViewListener - onExpired: %s", error)
    (target as MraidInterstitialAd).listener?.onExpired(target as MraidInterstitialAd, error)
  }

  override fun onInserted(i1: Int, i2: Int) = (target as RecyclerView.Adapter<*>).notifyItemRangeInserted(i1, i2)

  /**
   * The ad is released and marked failed and not loaded before the listener hears of the failure.
   */
  override fun onLoadFailed(view: AdView2, error: AdError2) {
    MraidLog.log("MraidInterstitial", "ViewListener - onLoadFailed: %s", error)
    MraidInterstitialAd.release(target as MraidInterstitialAd)
    (target as MraidInterstitialAd).loaded = false
    (target as MraidInterstitialAd).failed = true
    (target as MraidInterstitialAd).listener?.onLoadFailed(target as MraidInterstitialAd, error)
  }

  /**
   * loaded is set before notifying, so the listener already sees the ad as loaded.
   */
  override fun onLoaded(view: AdView2) {
    MraidLog.log("MraidInterstitial", "ViewListener - onLoaded")
    (target as MraidInterstitialAd).loaded = true
    (target as MraidInterstitialAd).listener?.onLoaded(target as MraidInterstitialAd)
  }

  override fun onMoved(i1: Int, i2: Int) = (target as RecyclerView.Adapter<*>).notifyItemMoved(i1, i2)

  override fun onOpenBrowser(view: AdView2, url: String, clickParams: ClickParams) {
    MraidLog.log("MraidInterstitial", "ViewListener - onOpenBrowser (%s)", url)
    (target as MraidInterstitialAd).listener?.onOpenBrowser(target as MraidInterstitialAd, url, clickParams)
  }

  override fun onPlayVideo(view: AdView2, url: String) {
    MraidLog.log("MraidInterstitial", "ViewListener - onPlayVideo (%s)", url)
    (target as MraidInterstitialAd).listener?.onPlayVideo(target as MraidInterstitialAd, url)
  }

  @Throws(JSONException::class)
  override fun onPostMessage(
      view: WebView,
      includedHandler: InvocationHandler,
      uri: Uri,
      z: Boolean,
      openPortHandler: InvocationHandler,
  ) {
    // The raw handler is wrapped into a typed proxy so its ports and payload can be read.
    val messageBi = AdRenderUtils.createProxy(
      WebMessageBoundaryInterface::class.java,
      includedHandler
    ) as WebMessageBoundaryInterface

    val portHandlers = messageBi.ports
    // One CompositeHandler per port, in the same order as the message's ports.
    val ports: Array<CompositeHandler> =
        Array(portHandlers.size) { i ->
          CompositeHandler().also { c ->
            c.proxy = AdRenderUtils.createProxy(WebMessagePortBoundaryInterface::class.java, portHandlers[i]) as WebMessagePortBoundaryInterface
          }
        }

    // With typed payload support the payload type picks string or array buffer; otherwise the
    // deprecated string data is used.
    val payload: Payload? =
      if (WebViewFeatures.messagePayload.isSupported()) {
        val payloadBi = AdRenderUtils.createProxy(
          WebMessagePayloadBoundaryInterface::class.java,
          messageBi.messagePayload
        ) as WebMessagePayloadBoundaryInterface

        // 0: string payload, 1: array buffer payload
        when (payloadBi.type) {
          0 ->
              Payload(payloadBi.asString, ports)
          1 ->
              Payload(payloadBi.asArrayBuffer, ports)
          else ->
              null
        }
      } else {
        @Suppress("DEPRECATION")
        val data: String = messageBi.data
        Payload(data, ports)
      }

    // A null payload, from an unrecognized type, means no reply proxy is created and the handler
    // is not called.
    payload?.let {
      val replyProxyBi = AdRenderUtils.createProxy(
          JsReplyProxyBoundaryInterface::class.java,
          openPortHandler
      ) as JsReplyProxyBoundaryInterface
      // Asks the reply boundary for its peer, passing a PeerCreator to build one if none exists,
      // and casts it to JsReplyProxy.
      val replyProxy = replyProxyBi.getOrCreatePeer(PeerCreator(replyProxyBi, 0)) as JsReplyProxy
      (target as JsReplyHandler).onPostMessage(
          view,
          it,
          uri,
          z,
          replyProxy
      )
    }
  }

  override fun onRemoved(i1: Int, i2: Int) = (target as RecyclerView.Adapter<*>).notifyItemRangeRemoved(i1, i2)

  /**
   * Unlike load failure, the error goes to reportError rather than the listener's callback.
   */
  override fun onShowFailed(view: AdView2, error: AdError2) {
    MraidLog.log("MraidInterstitial", "ViewListener - onShowFailed: %s", error)
    MraidInterstitialAd.release(target as MraidInterstitialAd)
    (target as MraidInterstitialAd).loaded = false
    (target as MraidInterstitialAd).failed = true
    (target as MraidInterstitialAd).reportError(error)
  }

  /**
   * Only notifies; no ad state is changed.
   */
  override fun onShown(view: AdView2) {
    MraidLog.log("MraidInterstitial", "ViewListener - onShown")
    (target as MraidInterstitialAd).listener?.onShown(target as MraidInterstitialAd)
  }
}
