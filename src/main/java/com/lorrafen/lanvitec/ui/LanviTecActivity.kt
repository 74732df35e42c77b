/*
 * Takes the presenter from the controller's showingPresenter, builds a LanviTecViewModel for it,
 * and lets two collectors react: the state stream loads the page once, then keeps the orientation
 * and the page's visibility current, and the event stream hands each event to an EventCollector
 * that navigates from this activity; WebViewLambda kind 1 yields the WebView, kind 2 its
 * FrameLayout root, and kind 0 a disposer used in onDestroy.
 */
package com.lorrafen.lanvitec.ui

import android.os.Bundle
import android.webkit.WebView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.lanvitec.navigation.impl.ActivityNavigator
import app.lanvitec.ui.CloseIconComposable
import app.lanvitec.ui.EventCollector
import app.lanvitec.ui.JsBridge
import app.lanvitec.ui.LanviTecTracker
import app.lanvitec.ui.LanviTecViewModel
import app.lanvitec.ui.LanviTecViewModelFactory
import app.lanvitec.ui.WebViewDisposeResult
import app.lanvitec.ui.WebViewLambda
import bratazo.LanviTecComponent
import kotlinx.coroutines.launch

/**
 * Shows the campaign that is presenting (the "campaign" extra names it) full screen: its cached page
 * in a WebView with the JS bridge `LanviTec` (closeClick, ctaClick, getReward), in the orientation it
 * was cached for. The view model sends the show, click and close events. When nothing is cached the
 * page is hidden and the close button shows, which leaves the screen.
 */
class LanviTecActivity : ComponentActivity() {

    /**
     * Set only once onCreate passes its presenter and extra checks, so onDestroy must test
     * isInitialized first.
     */
    lateinit var webView: WebView
    /**
     * Every state emission reaches the collector, so this flag keeps listener setup and loadUrl to
     * the first state that carries a session.
     */
    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val presenter = LanviTecComponent.get().lanviTecControllerImpl.showingPresenter
        // Leaving here means the WebView is never created.
        if (presenter == null || intent.getSerializableExtra("campaign") == null) {
            finish()
            return
        }
        val viewModel = ViewModelProvider(this, LanviTecViewModelFactory(applicationContext, presenter))[LanviTecViewModel::class.java]
        webView = WebViewLambda(1, WebView(this))(null) as WebView
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(JsBridge(viewModel), "LanviTec")
        val root = WebViewLambda(2, webView)(this) as FrameLayout
        setContentView(root)
        root.addView(ComposeView(this).apply {
            setContent {
                if (viewModel.state.collectAsState().value.closeButtonVisible) {
                    Box(Modifier.clickable { finish() }) { CloseIconComposable() }
                }
            }
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                val session = viewModel.session
                // A state may arrive before the view model has a session; loading waits for the
                // first one that does.
                if (session != null && !loaded) {
                    loaded = true
                    webView.webViewClient = session.listener
                    webView.loadUrl(viewModel.url)
                }
                state.orientation?.let { requestedOrientation = it }
                // Hidden only when the close button shows and the page is not marked visible:
                // webViewVisible false with closeButtonVisible true gives INVISIBLE, both false
                // gives VISIBLE.
                webView.visibility = if (state.webViewVisible || !state.closeButtonVisible) View.VISIBLE else View.INVISIBLE
            }
        }
        lifecycleScope.launch {
            viewModel.events.collect { EventCollector(ActivityNavigator(this@LanviTecActivity)).emit(it as LanviTecTracker) }
        }
    }

    override fun onDestroy() {
        // Disposes the WebView before the base class tears the activity down.
        if (::webView.isInitialized) (WebViewLambda(0, webView)(null) as WebViewDisposeResult).dispose()
        super.onDestroy()
    }
}
