package app.browser

/**
 * What the in-app browser shows: the page, the error panel, the progress bar, and whether the url
 * is to be loaded on this state.
 */
abstract class ViewState(
    val showWebView: Boolean,
    val showError: Boolean,
    val showProgress: Boolean,
    val shouldLoadUrl: Boolean
)
