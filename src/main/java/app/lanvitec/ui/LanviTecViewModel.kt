/*
 * Holds the state of a playable campaign screen: a UI state flow, an event channel, and flags used
 * by the show, click and signal coroutines. At construction it builds the page URL from the
 * campaign URL plus template parameters and launches the show coroutine in viewModelScope. Closing
 * the presenter happens either in showIfReady or in onCleared, with isClosed keeping onCleared
 * from closing again after showIfReady.
 */
package app.lanvitec.ui

import android.net.Uri
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.transition.N_2
import app.campaign.PlayableCampaignInfo
import app.lanvitec.CampaignPresenter
import app.lanvitec.session.PlayableSession
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Deferred
import lanvitec.tracking.LanviTecTracker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class LanviTecViewModel(
    val campaign: CampaignPresenter,
    val dataLoader: CampaignDataLoader,
    val tracker: LanviTecTracker
) : ViewModel() {

    /**
     * Assigned in init before the show coroutine is launched, so that coroutine always sees it
     * set.
     */
    val url: String
    val handler = N_2(9)
    /**
     * Type 1 lets showIfReady proceed before isReady is set.
     */
    var isPlayable: Boolean = campaign.type == 1

    val _state = MutableStateFlow(PlayableUiState(false, false, null))
    val state: StateFlow<PlayableUiState> = _state

    /**
     * receiveAsFlow hands each event to only one collector, and the buffer lets senders continue
     * without waiting for one.
     */
    val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    var webViewClient: WebViewClient? = null

    var showPending = true
    var isReady = false
    var isClosed = false

    // The names the show, click and signal coroutines use for the members above.
    val uiState get() = _state
    val channel get() = eventChannel
    var session: PlayableSession? = null
    var isShown = false
    var loadFailed = false
    val activeClick = AtomicReference<Deferred<Unit>?>(null)
    val urlResolver = ClickResolver(tracker)

    fun playableInfo(): PlayableCampaignInfo = getPlayableInfo()

    suspend fun showCampaign() = CampaignShowAction(this)()

    init {
        val playable = getPlayableInfo()
        // Template values are added with toString and URL-encoded. For example, params a=1 and
        // b=true append "?a=1&b=true".
        url = Uri.parse(playable.campaignUrl).buildUpon().apply {
            playable.templateParams.forEach { (key, value) ->
                appendQueryParameter(key, value.toString())
            }
        }.build().toString()

        val webViewCallback = WebViewCallback(this)
        viewModelScope.launch { ShowCampaignCoroutine(this@LanviTecViewModel, webViewCallback).run() }
    }

    fun showIfReady() {
        if (isPlayable || isReady) {
            // Set before close so onCleared skips a second close.
            isClosed = true
            campaign.close()
            viewModelScope.launch { SignalCoroutine(this@LanviTecViewModel).run() }
        }
    }

    fun getPlayableInfo(): PlayableCampaignInfo {
        // Throws ClassCastException for any other campaign type; because init calls this,
        // construction fails too.
        return campaign.campaign as PlayableCampaignInfo
    }

    override fun onCleared() {
        if (!isClosed) {
            campaign.close()
            isClosed = true
        }
    }
}
