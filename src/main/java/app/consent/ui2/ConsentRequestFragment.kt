/*
 * Hosts the consent request screen. It inflates the layout, binds it through ConsentRequestBinder,
 * routes the accept and back buttons to the view model via ConsentClickListener, and observes the
 * view model's state with the view lifecycle. While the fragment is started, scroll changes
 * recompute which scroll indicators and which bottom spacer are shown.
 */
package app.consent.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.billing3.DispatchLambda
import app.consent.partners.ObserverAdapter
import app.databinding.EbConsentRequestFragmentBinding
import app.viewbinding.ViewBindingPropertyDelegate
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import ui.fragment.BaseViewModelFragment
import ui.link.SpanLinkMovement

abstract class ConsentRequestFragment : BaseViewModelFragment() {

    val binding: EbConsentRequestFragmentBinding by ViewBindingPropertyDelegate(
        this,
        ConsentRequestBinder.BIND_FUNCTION,
        null
    )

    val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        updateScrollIndicators()
    }

    /**
     * canScrollVertically(-1) means there is more content above and 1 means more below. If the
     * content fits, both are false, so both indicators and the spacer hide.
     */
    fun updateScrollIndicators() {
        val canScrollUp = binding.scrollView.canScrollVertically(-1)
        val canScrollDown = binding.scrollView.canScrollVertically(1)

        binding.scrollIndicatorUp.isVisible = canScrollUp
        binding.scrollIndicatorDown.isVisible = canScrollDown
        binding.scrollContentBottomExtraSpace.isVisible = canScrollUp || canScrollDown
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(2131558505, container, false)
    }

    override fun onResume() {
        super.onResume()

        q_2.o1(requireActivity(), null)
    }

    override fun onStart() {
        super.onStart()

        // The listener is set here and cleared in onStop, so indicator updates run only while the
        // fragment is started.
        binding.scrollView.setOnScrollChangeListener(scrollListener)
    }

    override fun onStop() {
        binding.scrollView.stopNestedScroll(ViewCompat.TYPE_TOUCH)
        binding.scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onStop()
    }

    @Suppress("MagicNumber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        q_2.o1(requireActivity(), null)

        binding.acceptButton.setOnClickListener(ConsentClickListener(this, ConsentClickListener.CLICK_ACTION))
        binding.toolbar.setNavigationOnClickListener(ConsentClickListener(this, ConsentClickListener.CLICK_NAVIGATE_BACK))
        binding.linkText.apply {
            // The link text is not saved into or restored from the instance state.
            isSaveEnabled = false
            movementMethod = SpanLinkMovement.instance
        }

        // Using viewLifecycleOwner stops delivery once the fragment's view is destroyed.
        viewModel().state.observe(
            viewLifecycleOwner,
            ObserverAdapter(5, DispatchLambda(this, 10)::invoke)
        )
    }

    abstract override val viewModel: ConsentViewModel

    /**
     * Plain accessor that ConsentClickListener uses to reach the abstract viewModel.
     */
    fun viewModel(): ConsentViewModel = viewModel
}
