/*
 * Shows the partners screen. onViewCreated sets up the toolbar, whose back arrow asks the view
 * model to navigate, and a recycler fed by AdPrefsAdapter over the view model. The view model's
 * items drive the list: each list it publishes goes through the adapter's differ, and
 * onListCommitted runs only once that list has been applied.
 */
package app.consent.partners

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.consent2.DividerDecoration
import app.viewbinding.ViewBindingPropertyDelegate
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import ui.fragment.BaseViewModelFragment

/**
 * The partners list: IAB vendors, ads partners, AGAP partners and analytics partners, each with
 * its switch, under the allow-all header.
 */
internal class PartnersFragment(
    val viewModelFactory: PartnersViewModelFactory
) : BaseViewModelFragment(R.layout.consent_partners_fragment) {

    /**
     * The view model is built by the injected factory and scoped to this fragment.
     */
    override val viewModel: PartnersViewModel by viewModels { viewModelFactory }

    val binding by ViewBindingPropertyDelegate(this, PartnersBindingFunction.BINDER, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        q_2.o1(requireActivity(), null)
        binding.toolbar.apply {
            setNavigationOnClickListener { viewModel.navigateIfResumed() }
            q_2.s(this)
        }
        val listAdapter = AdPrefsAdapter(viewModel)
        binding.recycler.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context)
            // The allow-all header and the partner rows are drawn as rounded groups.
            addItemDecoration(DividerDecoration(context, setOf(1, 3, 5, 7, 9)))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // Observing with the view's lifecycle owner stops updates when the view is destroyed and
        // starts them again when the view is recreated.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            listAdapter.differ.submitList(items) { listAdapter.onListCommitted(items) }
        }
    }

    companion object
}
