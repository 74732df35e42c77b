package common

/**
 * The dialogs of the ad preferences screen: asking to save unsaved choices when leaving, a notice
 * before going back, and the notice that an analytics change takes effect after a restart.
 */
sealed class AdPrefsDialogState {
    object SaveConfirmation : AdPrefsDialogState()
    object BackNotice : AdPrefsDialogState()
    object ExitNotice : AdPrefsDialogState()
}
