/*
 * Shows the consent page in a WebView and connects it to SetupViewModel through LiveData
 * observers. The binding releases its WebView through WebViewDestroyer, and viewModelFactory
 * creates the view model. Every observer is a ConsentEventHandler whose kind picks the work.
 */
package app.consent6

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ui.fragment.BaseViewModelFragment
import app.browser.BrowserWebClient
import app.databinding.WebProgressBinding
import app.lifecycle.DerivedLifecycle
import app.lifecycle.DerivedLifecycleOwner
import app.viewbinding.ViewBindingPropertyDelegate
import com.lorrafen.consent2.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import animation.AnimationsHelper as W_2
import androidx.appcompat.app.AlertDialog as n_2

internal class PrivacySettingsFragment(
    val viewModelFactory: (Fragment) -> ViewModelProvider.Factory,
    val webController: W_2,
) : BaseViewModelFragment(R.layout.consent_fragment) {
    val binding: WebProgressBinding by ViewBindingPropertyDelegate(this, PrivacySettingsBinder, WebViewDestroyer)
    /**
     * The current error dialog, which ConsentEventHandler reads so that a second dialog is not
     * opened over it.
     */
    var dialog: n_2? = null
    private val viewModelDelegate = viewModels<SetupViewModel> { viewModelFactory(this) }

    override val viewModel: SetupViewModel
        get() = viewModelDelegate.value
    /**
     * The WebView is paused and resumed together with the fragment.
     */
    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()
        q_2.o1(context, null)
        val toolbar = binding.toolbar
        // The toolbar navigation button finishes the whole activity, not just this fragment.
        toolbar.setNavigationOnClickListener { context.finish() }
        q_2.s(toolbar)
        val webView = binding.webView
        webView.apply {
            settings.apply {
                cacheMode = 2
                javaScriptEnabled = true
            }
            webViewClient = BrowserWebClient(this@PrivacySettingsFragment)
        }
        val viewModel = viewModel

        viewModel.title.observe(viewLifecycleOwner, Observer(ConsentEventHandler(this, 0)))
        // error has two observers. Kind 1 updates content and progress visibility, and kind 2
        // opens the error dialog under a DerivedLifecycleOwner built from the view lifecycle.
        viewModel.error.observe(viewLifecycleOwner, Observer(ConsentEventHandler(this, 1)))
        viewModel.error.observe(
            DerivedLifecycleOwner(DerivedLifecycle(viewLifecycleOwner)),
            Observer(ConsentEventHandler(this, 2))
        )
        // Each page request loads in the WebView and starts the ten-second timeout.
        viewModel.pageRequest.observe(viewLifecycleOwner, Observer(ConsentEventHandler(this, 3)))
        viewModel.close.observe(viewLifecycleOwner, Observer(ConsentEventHandler(this, 4)))
    }

    companion object
}
