package com.lorrafen.lanvitec.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import app.campaign.PlayableCampaignInfo
import app.lanvitec.CampaignPresenter
import bratazo.LanviTecComponent

/**
 * Shows the campaign of the "campaign" extra full screen, its template params added to its URL as
 * query parameters. Leaving the screen closes the presenter that is showing it.
 */
class LanviTecActivity : Activity() {

    private var presenter: CampaignPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val campaign = intent.getSerializableExtra("campaign") as? PlayableCampaignInfo
        presenter = LanviTecComponent.get().lanviTecControllerImpl.showingPresenter
        if (campaign == null || presenter == null) {
            finish()
            return
        }
        val url = Uri.parse(campaign.campaignUrl).buildUpon().apply {
            campaign.templateParams.forEach { (key, value) -> appendQueryParameter(key, value.toString()) }
        }.build().toString()
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        webView.loadUrl(url)
        presenter?.listener?.onShow()
    }

    override fun onDestroy() {
        if (isFinishing) presenter?.close()
        super.onDestroy()
    }
}
