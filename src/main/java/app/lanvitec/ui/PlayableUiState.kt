package app.lanvitec.ui

/**
 * UI state of the playable preview.
 */
data class PlayableUiState(
    val webViewVisible: Boolean,
    val closeButtonVisible: Boolean,
    val orientation: Int?
)
