package app.viewmodel

import androidx.lifecycle.c0_2
import app.consent.data.ConsentRepository
import app.consent.navigation.PageController
import app.consent.ui2.ConsentPage
import app.consent.ui2.ConsentViewModel
import app.consent4.ConsentNavigator
import app.core.CoreComponent
import app.tracking.EventTracker

class AdViewModel(
    savedState: c0_2,
    core: CoreComponent,
    repository: ConsentRepository,
    navigator: ConsentNavigator,
    tracker: EventTracker
) : ConsentViewModel(savedState, core, repository, navigator, tracker) {

    /**
     * Goes back one page only while resumed; a call in any other state is dropped, not deferred.
     */
    override fun navigateIfResumed() {
        if (resumed) {
            ((navigator as ConsentNavigator).controller as PageController).back()
        }
    }

    /**
     * Shows the ACTION page under the same resumed check.
     */
    override fun onAction() {
        if (resumed) ((navigator as ConsentNavigator).controller as PageController).show(ConsentPage.ACTION)
    }
}
