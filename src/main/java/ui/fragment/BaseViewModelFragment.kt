package ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.billing3.DispatchLambda

/**
 * Base of the consent screens: marks the view model resumed while the screen is resumed and hands
 * the system back press to it while the view exists.
 */
abstract class BaseViewModelFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    abstract val viewModel: BaseViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onBack = DispatchLambda(this, 8)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBack(this) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumed = true
    }
}
