package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.consent.ui.BaseNavigator
import app.consent.ui2.ConsentOptionsScreen
import app.consent.ui2.ConsentViewModel
import app.consent4.ConsentEventTracker
import app.text.ResourceProvider
import consent3.ConsentManager

class AdViewModel(
    savedState: SavedStateHandle,
    repository: ConsentManager,
    tracker: ConsentEventTracker,
    navigator: BaseNavigator,
    resourceProvider: ResourceProvider
) : ConsentViewModel(savedState, repository, tracker, navigator, resourceProvider) {

    /**
     * A back press (or the toolbar's back) goes back one page only while resumed; a call in any
     * other state is dropped, not deferred.
     */
    override fun onBackPressed() {
        if (resumed) {
            (navigator as BaseNavigator).navigator.popBack()
        }
    }

    /**
     * Shows the terms page, the one with the accept action, under the same resumed check.
     */
    override fun onAction() {
        if (resumed) (navigator as BaseNavigator).navigator.navigateTo(ConsentOptionsScreen.OPTIONS_SCREEN)
    }
}
