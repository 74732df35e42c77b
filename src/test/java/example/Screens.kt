package example

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CompoundButton
import android.widget.TextView
import app.analytics.adjust.AppUtils
import app.consent3.ConsentScreen
import com.unity3d.player.UnityPlayer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

/**
 * The user's part: starts the app as Android's launcher does (its launcher activity, or a link it
 * takes), opens each activity that the open ones start, and taps a view (or a link in a text) by
 * its text. [shown] is what the top activity shows: its visible texts, buttons as `[text]`,
 * switches as `[x] text` or `[ ] text`.
 */
class Screens {
    private val app = RuntimeEnvironment.getApplication()
    private val open = mutableListOf<ActivityController<out Activity>>()
    private val paused = mutableSetOf<ActivityController<out Activity>>()

    val top: Activity? get() = open.lastOrNull()?.get()
    /** The activities opened so far, by simple name. */
    val opened = mutableListOf<String>()
    private var active = false

    /** Opens the consent screens in a mode (ConsentScreen's names), as the code's AppUtils.openConsent does. */
    fun consent(mode: String) {
        active = true
        AppUtils.openConsent(top ?: UnityPlayer.currentActivity!!, ConsentScreen.valueOf(mode))
    }

    fun launch(link: String) {
        active = true
        start(if (link.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            else Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName))
    }

    private fun start(intent: Intent) {
        val name = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: return println("  screen: no activity for $intent")
        opened += name.substringAfterLast('.')
        println("  screen: opens ${opened.last()}")
        open.lastOrNull()?.let { if (paused.add(it)) it.pause() }
        open += Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup()
    }

    /** Opens what the activities started and closes the finished ones (nothing before a launch). */
    fun follow() {
        if (!active) return
        while (true) start(shadowOf(app).nextStartedActivity ?: break)
        open.filter { it.get().isFinishing }.forEach { (if (paused.remove(it)) it else it.pause()).stop().destroy(); open.remove(it) }
        open.lastOrNull()?.let { if (paused.remove(it)) it.resume() }
        web()
    }

    // The web pages the WebViews were asked to load (Robolectric fetches none): the servers' stand-in
    // (this machine's loopback address) answers; no other host is reached from here.
    private val pages = java.util.WeakHashMap<WebView, String>()

    /** False: no page answers (a server that never replies). */
    var pagesAnswer = true

    private fun web() {
        if (!pagesAnswer) return
        for (view in open.flatMap { views(it.get().window.decorView) }.filterIsInstance<WebView>()) {
            val shadow = shadowOf(view)
            val url = shadow.lastLoadedUrl ?: continue
            ReflectionHelpers.setField(shadow, "lastUrl", null) // each load is answered once
            val client = shadow.webViewClient ?: continue
            val connection = URL(url).takeIf { it.host == InetAddress.getLoopbackAddress().hostAddress }?.openConnection() as HttpURLConnection?
            if (connection == null) {
                println("  web: $url fails: no host but the servers' stand-in is reached from here")
                client.onReceivedError(view, request(url), object : WebResourceError() {
                    override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
                    override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
                })
                continue
            }
            shadow.lastAdditionalHttpHeaders.orEmpty().forEach(connection::setRequestProperty)
            if (connection.responseCode >= 400) {
                println("  web: $url fails: HTTP ${connection.responseCode}")
                client.onReceivedHttpError(view, request(url), WebResourceResponse("text/html", "utf-8", connection.responseCode, "Error", emptyMap(), null))
                continue
            }
            val html = connection.inputStream.readBytes().decodeToString()
            pages[view] = html
            client.onPageFinished(view, url)
            // The page's onload navigation, as its script does it.
            Regex("onload=\"location.href='([^']+)'\"").find(html)?.let { link(view, it.groupValues[1]) }
        }
    }

    /** Follows a link of a page the way the WebView does: its client may take it, else the WebView loads it. */
    private fun link(view: WebView, url: String) {
        if (shadowOf(view).webViewClient?.shouldOverrideUrlLoading(view, request(url)) != true) view.loadUrl(url)
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The links of the shown pages, as (WebView, url, text). */
    private fun links() = pages.entries.filter { it.key.isShown && it.key in window?.let(::views).orEmpty() }.flatMap { (view, html) ->
        Regex("<a href=\"([^\"]+)\">([^<]+)</a>").findAll(html).map { Triple(view, it.groupValues[1].replace("&amp;", "&"), it.groupValues[2]) }
    }

    /** A dialog the top activity shows, else the activity's window. */
    private val window: View? get() = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: top?.window?.decorView

    fun tap(text: String) {
        val views = views(window ?: return println("  screen: nothing open")).filter { it.isShown }
        // A tap reaches the first view from the text outwards that takes clicks.
        views.firstOrNull { it is TextView && it.text.toString() == text }?.let { view ->
            (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick(); return
        }
        for (view in views.filterIsInstance<TextView>()) {
            val spanned = view.text as? Spanned ?: continue
            spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
                .firstOrNull { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() == text }
                ?.let { it.onClick(view); return }
        }
        links().firstOrNull { it.third == text }?.let { (view, url) -> link(view, url); return }
        println("  screen: no view shows \"$text\"")
    }

    /** Flips the switch in the row that shows [text]. */
    fun toggle(text: String) {
        var row: View? = views(top?.window?.decorView ?: return).firstOrNull { it.isShown && it is TextView && it.text.toString() == text }
        while (row != null && views(row).none { it is CompoundButton }) row = row.parent as? View
        row?.let { views(it).first { view -> view is CompoundButton }.performClick() } ?: println("  screen: no switch by \"$text\"")
    }

    fun shown(): String {
        val activity = top ?: return ""
        val texts = views(window!!).filter { it.isShown && it is TextView && (it.text.isNotBlank() || it is CompoundButton) }.map {
            val view = it as TextView
            when (view) {
                is CompoundButton -> (if (view.isChecked) "[x] " else "[ ] ") + view.text
                is android.widget.Button -> "[${view.text}]"
                else -> view.text.toString()
            }
        }
        return "${activity.javaClass.simpleName}: ${(texts + links().map { "<${it.third}>" }).joinToString(" | ")}"
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
