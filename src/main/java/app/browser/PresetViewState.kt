package app.browser

/**
 * The browser states that carry no data: loading the url, the page shown, and the url handed to
 * another app.
 */
class PresetViewState private constructor(
    private val label: String,
    showWebView: Boolean,
    showError: Boolean,
    showProgress: Boolean,
    shouldLoadUrl: Boolean
) : ViewState(showWebView, showError, showProgress, shouldLoadUrl) {

    override fun toString(): String = label

    companion object {
        @JvmField
        val INITIAL = PresetViewState("Initial", false, false, true, true)

        @JvmField
        val LOADED = PresetViewState("Loaded", true, false, false, false)

        @JvmField
        val OPENED_EXTERNALLY = PresetViewState("OpenedExternally", false, false, false, false)
    }
}
