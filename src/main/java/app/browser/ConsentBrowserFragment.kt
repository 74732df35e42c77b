package app.browser

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.v0_2
import androidx.lifecycle.K_2
import androidx.lifecycle.L_2
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.l0_2
import app.ads.render3.PathProvider
import app.consent.partners.ObserverAdapter
import app.consent.partners.ViewModelCreationExtrasProvider
import app.consent.partners.ViewModelStoreProvider
import app.databinding.WebViewScreenBinding
import app.factory.ViewModelFactoryProducer
import app.fragment.FragmentViewModelUtils
import app.navigation.Navigator
import app.text.ResourceProvider
import app.viewbinding.ViewBindingPropertyDelegate
import app.webview.DebugMenuPresenter
import com.google.android.material.appbar.MaterialToolbar
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import kotlin.jvm.internal.H_2
import lifecycle.LifecycleCollector
import ui.fragment.BaseViewModelFragment

class ConsentBrowserFragment(
    val navigator: Navigator,
    val resourceProvider: ResourceProvider,
    val webViewHelper: DebugMenuPresenter
) : BaseViewModelFragment(2131558487) {

    val bindingDelegate: ViewBindingPropertyDelegate<ConsentBrowserFragment, WebViewScreenBinding> = ViewBindingPropertyDelegate(
        this,
        BrowserBindingFunction.BINDER,
        DestroyWebViewAction.DESTROY_ACTION
    )
    val viewModelLazy: l0_2<BrowserViewModel>

    init {
        val viewModelFactory = ViewModelFactoryProducer(this, 11)
        val viewModelStoreOwner = v0_2(4, this)
        val viewModelProvider = i_2.y0(
            LazyThreadSafetyMode.NONE,
            PathProvider(viewModelStoreOwner, 9)
        )
        viewModelLazy = FragmentViewModelUtils.createViewModelLazy(
            this,
            BrowserViewModel::class,
            ViewModelStoreProvider(viewModelProvider, 3),
            ViewModelCreationExtrasProvider(viewModelProvider, 3),
            viewModelFactory
        )
    }

    val binding: WebViewScreenBinding
        get() = bindingDelegate.getValue(this, ::binding)

    public override fun getViewModel(): BrowserViewModel {
        return viewModelLazy.value
    }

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
            val state: L_2<ViewState?> = getViewModel().mutableViewState
            val value: ViewState? = state.value
            if (value is ConsentSettings) {
                state.value = ErrorState(value.getPriority(), value.getId())
            } else {
                state.value = PresetViewState.OPENED_EXTERNALLY
            }
        }
        if (result.exceptionOrNull() != null) {
            getViewModel().showError(4)
        }
    }

    override fun onPause() {
        binding.webview.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        binding.webview.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity: FragmentActivity = requireActivity()
        q_2.o1(activity, null)
        val toolbar: MaterialToolbar = binding.toolbar
        toolbar.title = getViewModel().screenTitle
        toolbar.setNavigationOnClickListener(BrowserClickListener(this, 0))
        q_2.s(toolbar)
        binding.errorContent.retryButton.setOnClickListener(BrowserClickListener(this, 1))
        val webView: WebView = binding.webview
        val settings: WebSettings = webView.settings
        settings.textZoom = 100
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        if (savedInstanceState != null) webView.restoreState(savedInstanceState)
        webView.webViewClient = BrowserWebClient(this)
        webView.setDownloadListener(BrowserDownloadListener(this))
        val viewState: L_2<ViewState?> = getViewModel().viewState
        val impl: LifecycleCoroutineScopeImpl = i_2.o0(this)
        val mediator: K_2<ViewState?> = K_2()
        val ref: H_2 = H_2()
        val collector: LifecycleCollector = LifecycleCollector(ref, mediator, viewState, impl)
        mediator.b(viewState, ObserverAdapter(7, collector))
        mediator.observe(
            getViewLifecycleOwner(),
            ObserverAdapter(
                3,
                BrowserStateObserver(0, this)
            )
        )
        getViewModel().reloadEvent.observe(getViewLifecycleOwner(), ObserverAdapter(3, BrowserStateObserver(1, this)))
    }

    companion object
}
