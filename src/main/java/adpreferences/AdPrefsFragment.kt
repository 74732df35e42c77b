/*
 * Hosts the ad preferences list, with its view model created from the injected factory config.
 * onViewCreated sets up the toolbar and RecyclerView, then registers four LiveData observers and
 * the two button listeners. The adapter is created before the observers because the items observer
 * reads listAdapter.
 */
package adpreferences

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ui.fragment.BaseViewModelFragment
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.consent2.DividerDecoration
import app.databinding.ListScreenBinding
import app.consent3.FragmentPresenterFactory
import app.consent.partners.AdPrefsAdapter
import app.viewbinding.ViewBindingPropertyDelegate

/**
 * The layout resource id is passed to the base fragment, which inflates it.
 */
internal class AdPrefsFragment(
        val config: FragmentPresenterFactory
) : BaseViewModelFragment(2131558479) {

    /**
     * config is called with this fragment only when the view model is first used, and its result
     * must be a ViewModelProvider.Factory.
     */
    override val viewModel: AdPrefsViewModel by viewModels(factoryProducer = { config(this) as ViewModelProvider.Factory })

    /**
     * Built by AdPrefsBinder.BINDER, so a missing view throws on first access.
     */
    val binding: ListScreenBinding by ViewBindingPropertyDelegate(this, AdPrefsBinder.BINDER, null)

    /**
     * Set in onViewCreated before the items observer is registered; reading it earlier throws.
     */
    lateinit var listAdapter: AdPrefsAdapter

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        q_2.o1(requireActivity(), null)
        binding.toolbar.apply {
            setTitle(2131951874)
            setNavigationOnClickListener(AdPrefsClickListener(this@AdPrefsFragment, 0))
            q_2.s(this)
        }
        AdPrefsAdapter(viewModel).let {
            listAdapter = it
            binding.list.apply {
                adapter = listAdapter
                layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this.context,
                        android.widget.LinearLayout.VERTICAL, false)
                addItemDecoration(DividerDecoration(this.context, setOf(1, 3, 4, 5, 6)))
                // Fixed size lets the RecyclerView skip relayout of itself when the adapter
                // contents change.
                setHasFixedSize(true)
                (itemAnimator as androidx.recyclerview.widget.SimpleItemAnimator).supportsChangeAnimations = false
            }
        }

        // Observing with viewLifecycleOwner stops these callbacks once the view is destroyed, so
        // they never touch a stale binding.
        viewModel.dialogState.observe(this.viewLifecycleOwner, Observer(AdPrefsObserver(this, 0)))
        viewModel.itemsLiveData.observe(this.viewLifecycleOwner, Observer(AdPrefsObserver(this, 1)))
        viewModel.contentVisible.observe(this.viewLifecycleOwner, Observer(AdPrefsObserver(this, 2)))
        viewModel.loading.observe(this.viewLifecycleOwner, Observer(AdPrefsObserver(this, 3)))

        // The label runs "accept all" (action 1), and the divider runs "save and exit" (any other
        // action).
        binding.root.label.setOnClickListener(AdPrefsClickListener(this, 1))
        binding.root.divider.setOnClickListener(AdPrefsClickListener(this, 2))
    }

    companion object
}
