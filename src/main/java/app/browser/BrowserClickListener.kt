package app.browser

import android.view.View

/**
 * Kind 0 is the toolbar's back arrow, which goes back like the system back press; any other kind
 * is the error panel's retry, which reloads the url.
 */
internal class BrowserClickListener(
    private val fragment: ConsentBrowserFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> viewModel.navigateIfResumed()
            else -> {
                // The error keeps its type and message while the reload runs.
                val state = viewModel.mutableViewState.value
                viewModel.mutableViewState.value = if (state is ConsentSettings) {
                    ErrorReloadingState(state.priority, state.id)
                } else {
                    PresetViewState.INITIAL
                }
            }
        }
    }
}
