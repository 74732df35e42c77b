/*
 * Dispatches a click to one of several actions chosen by an integer code, casting the stored
 * target and data to the types that code expects. Codes 0 and 2 toggle expansion in a
 * PartnersViewModel, 1 opens a partner's privacy policy, 3 flips every default ad purpose at once,
 * 4 toggles a purpose group, and 5 runs a snackbar action and then dismisses the snackbar. The
 * casts only run on click, so a code paired with the wrong objects fails with a ClassCastException
 * at that point rather than when the listener is built.
 */
package app.consent.partners

import android.view.View
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.google.android.material.snackbar.Snackbar
import com.inmobi.media.c8_2
import com.inmobi.media.o8_2
import com.ironsource.v7_2
import com.smaato.sdk.core.mvvm.model.imagead.ImageAdContentView
import adpreferences.AdPrefsViewModel
import adpreferences.AdPrefsHeaderItem
import adpreferences.PurposeGroupItem
import adpreferences.PurposeItem
import app.ads.info.EventBuilder
import app.consent2.Expandable
import bits.ByteArrayValue
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consent2.ConsentStatusHandler

/**
 * The caller must pair each code with a target and data of the types its branch casts to.
 */
internal class ActionClickListener(
    val clickViewType: Int,
    val clickTarget: Any,
    val clickData: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickViewType) {
            0 -> (clickTarget as PartnersViewModel).toggleExpanded(clickData as Expandable)
            // The partner must have a privacy policy URL, since a null one throws here.
            1 -> (clickTarget as PartnersViewModel)
                .openUrl(
                    view.context.getString(2131951879),
                    (clickData as AnalyticsData).privacyPolicyUrl!!
                )

            2 -> (clickTarget as PartnersViewModel)
                .toggleExpanded(clickData as IabPartnerData)

            3 -> {
                val viewModel = clickTarget as AdPrefsViewModel
                val headerData = clickData as AdPrefsHeaderItem
                // A null selection counts as unselected, so the first click selects: null or false
                // gives true, and true gives false.
                val newState = when (headerData.isSelected) {
                    true -> false
                    false, null -> true
                }
                // This is read before the header is changed at the end of the branch, so the event
                // reports the state the user saw.
                val oldState = headerData.isSelected

                val logger = viewModel.logger
                val event = EventBuilder("gdpr_ads_preferences_action")
                logger.consentInfo.applyTo(event)
                event.put(if (newState) "accept" else "reject", "action")
                event.put(ConsentStatusHandler.consentStatusName(oldState), "state")
                q_2.k1(event.build(), logger.consentStore)

                val adPrefsCache = viewModel.adPrefsCache
                // Each id listed in defaultAdsPartners gets its bit in the purposes consent bits
                // set to the new state.
                for (purposeId in adPrefsCache.defaultAdsPartners) {
                    (adPrefsCache.purposesConsent as ByteArrayValue).set(purposeId, newState)
                }
                headerData.isSelected = newState

                // Groups, their nested purposes and top-level purpose items are all set to the
                // header's new state before refreshItems redraws the list.
                viewModel.items.filterIsInstance<PurposeGroupItem>().forEach { group ->
                    group.isSelected = newState
                    group.purposes.forEach { it.isSelected = newState }
                }
                viewModel.items.filterIsInstance<PurposeItem>().forEach { it.isSelected = newState }

                viewModel.refreshItems()
                // The derived consents are recomputed only after the bits and items are updated;
                // a choice for every purpose drops the single vendor and analytics choices.
                adPrefsCache.updateConsents(true)
            }

            4 -> (clickTarget as AdPrefsViewModel).toggleExpanded(clickData as PurposeGroupItem)

            5 -> {
                // A snackbar's action: the listener runs, then the snackbar goes.
                (clickData as View.OnClickListener).onClick(view)
                (clickTarget as Snackbar).dismiss()
            }

            6 -> o8_2.a(clickTarget as o8_2, clickData as c8_2, view)

            7 -> (clickTarget as v7_2).i?.a(clickData as v7_2.b_2)

            else -> ImageAdContentView.b(clickTarget as ImageAdContentView, clickData as View.OnClickListener, view)
        }
    }
}
