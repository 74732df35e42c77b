/*
 * Hosts an in-app WebView for the url and title passed in its arguments. BrowserViewModel holds
 * the current ViewState, and onViewCreated routes it through a MediatorLiveData to a
 * BrowserStateObserver that renders it. It also sends the view model's reload event to a second
 * observer that handles going back. openExternalUrl hands links to other apps and writes the
 * resulting state back into the view model. WebView pause, resume and saved history follow the
 * fragment's lifecycle.
 */
package app.browser

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.MediatorLiveData as K_2
import androidx.lifecycle.MutableLiveData as L_2
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelStoreOwner
import app.consent.partners.ObserverAdapter
import app.consent.partners.PartnersViewModelFactory
import app.consent.partners.ViewModelStoreProvider
import app.consent.ui.WebPageNavigator
import app.databinding.WebViewScreenBinding
import app.text.ResourceProvider
import app.viewbinding.ViewBindingPropertyDelegate
import animation.AnimationsHelper as DebugMenuPresenter
import com.google.android.material.appbar.MaterialToolbar
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import kotlin.jvm.internal.Ref.ObjectRef as H_2
import kotlinx.coroutines.Job
import lifecycle.LifecycleCollector
import ui.fragment.BaseViewModelFragment

internal class ConsentBrowserFragment(
    val navigator: WebPageNavigator,
    val resourceProvider: ResourceProvider,
    val webViewHelper: DebugMenuPresenter
) : BaseViewModelFragment(2131558487) {

    val bindingDelegate: ViewBindingPropertyDelegate<ConsentBrowserFragment, WebViewScreenBinding> = ViewBindingPropertyDelegate(
        this,
        BrowserBindingFunction.BINDER,
        DestroyWebViewAction.DESTROY_ACTION
    )
    val viewModelLazy: Lazy<BrowserViewModel>

    /**
     * The factory lambda runs only on first access to viewModel, not during construction.
     * Arguments must be set before that access, or requireArguments throws.
     */
    init {
        // The url and title come from the arguments the navigator put in openWebPage.
        val viewModelFactory = {
            PartnersViewModelFactory(
                requireArguments().getString("KEY_URL"),
                requireArguments().getString("KEY_TITLE"),
                navigator,
                resourceProvider
            )
        }
        // The fragment itself is the store owner, so the view model lasts as long as this fragment
        // instance, across recreation of its view.
        val viewModelStoreOwner: () -> ViewModelStoreOwner = { this }
        val viewModelProvider = i_2.y0(
            LazyThreadSafetyMode.NONE,
            viewModelStoreOwner
        )
        viewModelLazy = createViewModelLazy(
            BrowserViewModel::class,
            ViewModelStoreProvider(viewModelProvider, 3),
            viewModelFactory
        )
    }

    val binding: WebViewScreenBinding
        get() = bindingDelegate.getValue(this, ::binding)

    override val viewModel: BrowserViewModel
        get() = viewModelLazy.value

    /**
     * ACTION_VIEW lets the system choose an app for the url. startActivity throws when no app can
     * handle it, which the catch turns into a failed Result.
     */
    fun openExternalUrl(url: String?) {
        val result: Result<Unit> = try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(url)
            startActivity(intent)
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }

        if (result.isSuccess) {
            // An error state keeps its details, any other state is replaced.
            val state: L_2<ViewState?> = viewModel.mutableViewState
            val value: ViewState? = state.value
            if (value is ConsentSettings) {
                // Example: a current ErrorReloadingState(3, msg) becomes ErrorState(3, msg),
                // keeping the same type and message. Writing value directly requires the main
                // thread.
                state.value = ErrorState(value.getPriority(), value.getId())
            } else {
                state.value = PresetViewState.OPENED_EXTERNALLY
            }
        }
        if (result.exceptionOrNull() != null) {
            // A failed launch replaces the rendered state with error type 4 via showError.
            viewModel.showError(4)
        }
    }

    override fun onPause() {
        // The WebView is paused before the fragment pauses and resumed after it resumes, so page
        // work stops while the screen is in the background.
        binding.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the WebView's back/forward history into the same bundle that onViewCreated
        // restores from.
        binding.webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity: FragmentActivity = requireActivity()
        q_2.o1(activity, null)
        val toolbar: MaterialToolbar = binding.toolbar
        toolbar.title = viewModel.screenTitle
        toolbar.setNavigationOnClickListener(BrowserClickListener(this, 0))
        q_2.s(toolbar)
        binding.contentBinding.button.setOnClickListener(BrowserClickListener(this, 1))
        val webView: WebView = binding.webView
        val settings: WebSettings = webView.settings
        // A fixed 100 percent text zoom keeps page text from scaling with the system font size.
        // JavaScript and script-opened windows are also allowed.
        settings.textZoom = 100
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // Only a recreated fragment has saved state; otherwise the page loads once a state with
        // shouldLoadUrl is rendered.
        if (savedInstanceState != null) webView.restoreState(savedInstanceState)
        webView.webViewClient = BrowserWebClient(this)
        webView.setDownloadListener(BrowserDownloadListener(this))
        val viewState: L_2<ViewState?> = viewModel.viewState
        val impl: LifecycleCoroutineScope = i_2.o0(this)
        // The view model's state reaches the renderer only through this mediator. The collector
        // observes viewState as a source, and the mediator is observed with the view lifecycle
        // owner, so rendering stops when the view is destroyed.
        val mediator: K_2<ViewState?> = K_2()
        val ref = H_2<Job?>()
        val collector: LifecycleCollector<ViewState?> = LifecycleCollector(ref, mediator, viewState, impl)
        @Suppress("UNCHECKED_CAST")
        mediator.addSource(viewState, ObserverAdapter(7, collector as (Any?) -> Unit))
        mediator.observe(
            getViewLifecycleOwner(),
            ObserverAdapter(
                3,
                BrowserStateObserver(0, this)
            )
        )
        // Each reload event runs the back-press branch of BrowserStateObserver under the same view
        // lifecycle.
        viewModel.reloadEvent.observe(getViewLifecycleOwner(), ObserverAdapter(3, BrowserStateObserver(1, this)))
    }

    companion object
}
