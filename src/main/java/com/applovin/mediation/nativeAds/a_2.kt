package com.applovin.mediation.nativeAds

import adpreferences.AdPrefsViewModel
import android.os.Bundle
import android.view.View
import app.consent.partners.PartnersFragment
import app.consent.partners.PartnersViewModel
import app.consent.ui.BaseNavigator
import app.consent.ui.ConsentScreenMode
import app.consent.ui.OpenFragment
import ui.fragment.BaseViewModel

/**
 * Click listeners of the consent lists, told apart by kind: 2 is the legitimate interest link of
 * the IAB vendors' header, which opens the ad preferences in legitimate interest mode; 4 is the
 * partners card under the ad preferences, which opens the partners list.
 */
internal class a_2(private val viewModel: BaseViewModel, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // One navigation per resume, like every other screen action.
        if (!viewModel.resumed) return
        viewModel.resumed = false
        val navigator = (viewModel.navigator as BaseNavigator).navigator
        when (kind) {
            2 -> {
                viewModel as PartnersViewModel
                navigator.showConsent(ConsentScreenMode.SHOW_LEGITIMATE_INTEREST)
            }
            else -> {
                viewModel as AdPrefsViewModel
                val screen = PartnersFragment::class
                val destination = OpenFragment(screen, Bundle())
                navigator.backStack.push(Pair(screen, null))
                navigator.dispatch(destination)
            }
        }
    }
}
