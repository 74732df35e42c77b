/*
 * Fragment for the consent "learn more" screen. It gets LearnMoreViewModel from the injected
 * factory and wires the toolbar's back button. It also sets up a RecyclerView with
 * ConsentItemAdapter and redraws the list each time the items LiveData emits.
 */
package consent.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.consent2.DividerDecoration
import app.consent3.FragmentPresenterFactory
import app.viewbinding.ViewBindingPropertyDelegate
import androidx.lifecycle.ViewModelProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import ui.fragment.BaseViewModelFragment

internal class PurposeLearnMoreFragment(
  val bindingFactory: FragmentPresenterFactory
) : BaseViewModelFragment(R.layout.fragment_consent_purpose_learn_more) {

  override val viewModel by viewModels<LearnMoreViewModel> {
    // The factory's result is cast, so anything that is not a ViewModelProvider.Factory throws on
    // first access to viewModel.
    bindingFactory(this) as ViewModelProvider.Factory
  }

  private val binding by ViewBindingPropertyDelegate(this, LearnMoreBinder.binder, null)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    q_2.o1(requireActivity(), null)

    binding.apply {
      toolbar.apply {
        setNavigationOnClickListener {
          requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        q_2.s(this)
      }

      val adapter = ConsentItemAdapter().apply {
        // Set to empty first because items is lateinit and the RecyclerView may ask for the count
        // before data arrives.
        items = listOf()
      }
      recycler.apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(requireContext())
        this.adapter = adapter
        // Dividers only between vendor items (view type 3)
        addItemDecoration(DividerDecoration(context, setOf(3)))
      }

      // Tied to viewLifecycleOwner so updates stop with the view; notifyDataSetChanged rebinds
      // every row because the whole list is replaced.
      viewModel.items.observe(viewLifecycleOwner) {
        adapter.items = it
        adapter.notifyDataSetChanged()
      }
    }
  }

  companion object
}
