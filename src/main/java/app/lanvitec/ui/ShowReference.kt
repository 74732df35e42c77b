/*
 * Lets showIfReady be passed wherever a no-argument callback is expected.
 */
package app.lanvitec.ui

/**
 * Bound reference to [LanviTecViewModel.showIfReady].
 */
internal class ShowReference(
    private val viewModel: LanviTecViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.showIfReady()
    }
}
