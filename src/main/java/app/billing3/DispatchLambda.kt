/*
 * Implements one function object whose behaviour is chosen by an integer case id, with a captured
 * target that each case casts to the type it needs. The main invoke casts its argument for the
 * case and either does the work inline or routes to a typed overload (String, Throwable or List)
 * or to putExtras. Those helpers switch on the same case id again, so an id must match between the
 * entry point and the helper it reaches. An id that no branch names falls through to the
 * plugin-install branch in invoke, and to the else branch in each helper.
 */
package app.billing3

import adpreferences.AdPrefsFragment
import app.consent.partners.AdPrefsAdapter
import app.billing8.PurchaseHistoryStore
import com.lorrafen.billing.entity.PurchaseInfo as PurchaseWithType
import billing.BillingConnector as BillingAction
import app.consent.partners.PartnersFragment
import adpreferences.AdPrefsViewModel
import adpreferences.PurposeGroupItem
import adpreferences.PurposeItem
import analyticslist.AnalyticsListState
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.OneShotPreDrawListener as PreDrawHelper
import androidx.compose.ui.unit.IntSize as PackedSize
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import attributes.AttributeStore
import ui.fragment.BaseViewModelFragment
import billing.BillingHolder
import cache2.CacheManager
import app.campaign.CampaignInfo
import ads.promo.CampaignDto
import ad.log.CampaignLog
import ads.campaign.CampaignSelector
import app.callbacks.MultiActionLambda
import client.AttributesFactory
import Ke.d_2 as NetworkClient
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.extensions.ViewBindingDestroyObserver
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consent.base.BaseConsentManager as ConsentManager
import consent.ui.ConsentItemAdapter
import app.consent2.BaseExpandableItem
import consentprefs.ConsentPrefsController
import app.consent.ui2.ConsentClickListener
import app.consent.ui2.ConsentRequestFragment
import app.consent.ui2.ConsentScreenOptions
import app.consent.ui2.ScrollLayoutChangeListener
import app.consent.ui2.TermsOptionsScreen
import app.consent.ui.ConsentScreenMode as ScreenMode
import errorutil.ErrorConversions
import app.request.factory.CampaignInfoFactory as CampaignFactoryHolder
import headers.RequestHeaders
import identitylog.EuidLogging as IdLog
import idretry.IdRetryPolicy
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.cancel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.consent.ui.LinkActions as LinkParser
import plugins.ClientPlugin
import plugins.Plugins
import app.rate2.RateModule
import consent.applies.Region
import retry.RetryPolicy
import sdkutil.SdkHelpers
import ui.link.LinkSpannableBuilder as LinkSpannable
import app.text.FormattedText
import token.TokenFetcher
import tokenlog.TokenLog
import tokenresolve.TokenResolver
import network2.CustomUserAgentInterceptor as UserAgentHolder
import app.viewbinding.ViewBindingPropertyDelegate as BindingPropertyDelegate

/**
 * Single-argument lambda shared by many call sites: [caseId] selects the behaviour,
 * [target] is the captured receiver.
 */
class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Reached only from cases 9 and 15. Case 9 stores the captured screen mode under "mode"; any
     * other id reads the target as a campaign and stores its id under "campaign_id".
     */
    fun putExtras(intent: Intent) {
        when (caseId) {
            9 -> intent.putExtra("mode", target as ScreenMode)
            else -> intent.putExtra("campaign_id", (target as CampaignInfo).id)
        }
    }

    /**
     * Entry point for the one-argument function type. Each branch casts both arg and target for
     * its case, so an argument of the wrong type throws ClassCastException. Branches that only act
     * return Unit; the others return a value the caller uses.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Connection waits until the holder's client stream emits. Each emitted client
                // goes to action.connect, and flatMap merges the resulting streams into one.
                val action = arg as BillingAction
                (target as BillingHolder).clientFlowable.flatMap(action::connect)
            }
            1 -> {
                val list = arg as List<*>
                // A LinkedHashSet keeps stored purchases first, in their order, and appends
                // incoming ones after them. Purchase equality decides what counts as the same
                // entry.
                val set = LinkedHashSet<PurchaseWithType>()
                // A null stored value starts the merge from an empty set.
                set.addAll((target as PurchaseHistoryStore).purchaseSet.value.orEmpty())
                // Newer entries replace equal stored ones but keep their mark.
                @Suppress("UNCHECKED_CAST")
                for (purchase in ArrayList(list as List<PurchaseWithType>)) {
                    // indexOf walks the set comparing with equals. elementAt then fetches the
                    // instance actually stored, which carries the stored mark.
                    val index = set.indexOf(purchase)
                    if (index >= 0) {
                        val existing = set.elementAt(index)
                        if (existing.isMarked) {
                            // The mark only passes from stored to incoming. An unmarked stored
                            // entry never clears a marked incoming one.
                            purchase.isMarked = true
                        }
                        // The stored entry is removed first because add on an equal element does
                        // nothing, which would drop the incoming object. Re-adding also moves the
                        // entry to the end of the order.
                        set.remove(existing)
                    }
                    set.add(purchase)
                }
                // Example: stored [A marked, B] merged with incoming [A'] gives [B, A' marked].
                // The result is a new set; incoming purchases may have had their mark set.
                set
            }
            2 -> {
                // The String overload ignores the value for id 2 and refreshes the consent
                // manager.
                invoke(arg as String?)
                Unit
            }
            3 -> {
                val region = arg as Region
                val controller = target as ConsentPrefsController
                // Every region other than US_CA stores false.
                val isUsCa = region == Region.US_CA
                controller.settings.usCaRegion.set(isUsCa)
                // The flag is written before apply is called.
                controller.apply()
                Unit
            }
            4 -> {
                val data = arg as AnalyticsData
                q_2.w1(data, target as AnalyticsListState).toString()
            }
            5 -> {
                // Case 5 reaches the list overload's partners-fragment branch. Case 6 reaches its
                // else branch, which replaces the consent adapter's items.
                invoke(arg as List<*>?)
                Unit
            }
            6 -> {
                invoke(arg as List<*>?)
                Unit
            }
            7 -> {
                invoke(arg as String?)
                Unit
            }
            8 -> {
                // The callback is only type-checked; the view model handles the back press.
                arg as OnBackPressedCallback
                (target as BaseViewModelFragment).viewModel.onBackPressed()
                Unit
            }
            9 -> {
                putExtras(arg as Intent)
                Unit
            }
            10 -> {
                val state = arg as ConsentScreenOptions
                val fragment = target as ConsentRequestFragment

                val title = fragment.binding.title
                val titleRes = state.titleResId
                // A null resource gives empty text and hides the title. The text is still cleared,
                // so an earlier title does not linger.
                title.text = titleRes?.let { fragment.getString(it) }.orEmpty()
                title.visibility = if (titleRes != null) View.VISIBLE else View.GONE

                val subtitle = fragment.binding.subtitle
                val subtitleRes = state.descriptionResId
                subtitle.text = subtitleRes?.let { fragment.getString(it) }.orEmpty()
                subtitle.visibility = if (subtitleRes != null) View.VISIBLE else View.GONE

                val primaryButton = fragment.binding.acceptButton
                val primaryButtonRes = state.positiveButtonResId
                // A screen that names no text keeps the layout's own (the terms screen's accept).
                primaryButtonRes?.let { primaryButton.text = fragment.getString(it) }
                val showToolbar = state.cancelable
                // Cancelable screens show the toolbar and hide both the accept button and the
                // button bar. Other screens do the reverse.
                primaryButton.visibility = if (!showToolbar) View.VISIBLE else View.GONE

                val toolbar = fragment.binding.toolbar
                toolbar.visibility = if (showToolbar) View.VISIBLE else View.GONE
                val buttonBar = fragment.binding.buttonBar
                buttonBar.visibility = if (!showToolbar) View.VISIBLE else View.GONE

                val description = fragment.binding.linkText
                val resourceProvider = fragment.viewModel.resourceProvider
                // The link text is built with the view model's resource provider.
                val spanned = state.content.build(resourceProvider)
                // Link taps go to a MultiActionLambda with id 15 that captures this fragment and
                // this state.
                description.text = LinkSpannable(spanned, MultiActionLambda(15, fragment, state)::invoke)

                val secondaryButton = fragment.binding.secondaryButton
                val secondaryButtonRes = state.negativeButtonResId
                secondaryButton.visibility = if (secondaryButtonRes != null) View.VISIBLE else View.GONE
                // With no negative resource, the button is hidden and its text is cleared.
                secondaryButton.text = if (secondaryButtonRes != null) fragment.getString(secondaryButtonRes) else ""
                // The click listener is attached on every render, even when the button is hidden.
                secondaryButton.setOnClickListener(ConsentClickListener(fragment, 2))

                val scrollContent = fragment.binding.scrollContent
                // If the scroll content already has a current layout, the indicators are updated
                // now. Otherwise a layout-change listener defers the update until measurements
                // exist.
                if (ViewCompat.isLaidOut(scrollContent) && !scrollContent.isLayoutRequested) {
                    fragment.updateScrollIndicators()
                } else {
                    scrollContent.addOnLayoutChangeListener(ScrollLayoutChangeListener(fragment, 0))
                }

                val content = fragment.binding.content
                val layoutParams = content.layoutParams as ConstraintLayout.LayoutParams
                val value = TypedValue()
                // With resolveRefs set to true, the dimen resource resolves into the TypedValue
                // and is read as a float bias. Terms screens use their own bias resource.
                content.context.resources.getValue(
                    if (state is TermsOptionsScreen) com.lorrafen.consent2.R.dimen.consent_content_bias_terms else com.lorrafen.consent2.R.dimen.consent_content_bias,
                    value,
                    true
                )
                layoutParams.verticalBias = value.float
                // Assigning layoutParams back is what makes the view apply the changed bias.
                content.layoutParams = layoutParams
                Unit
            }
            11 -> {
                // The Throwable overload's id 11 branch stops the cache manager and logs how the
                // loop ended.
                invoke(arg as Throwable?)
                Unit
            }
            12 -> {
                val dto = arg as CampaignDto
                val holder = target as CampaignFactoryHolder
                // runCatching turns any exception from create into a failure. One bad DTO then
                // yields null instead of aborting the caller.
                val result = runCatching { holder.create(dto) }
                val error = result.exceptionOrNull()
                if (error == null) {
                    result.getOrNull()
                } else {
                    val log = CampaignLog
                    val level = Level.WARNING
                    if (log.isEnabled) {
                        // The message is built only when logging is enabled.
                        val message = "Campaign can't be created: \n\tid: ${dto.promoId}\n\treason: ${error.message}"
                        log.delegate.log(level, message)
                    }
                    null
                }
            }
            13 -> {
                val campaign = arg as CampaignInfo
                val found = target as Ref.BooleanRef
                // A sticky OR: once any campaign has a non-null weight, the flag stays true. For
                // example, weights null, 3, null leave it true from the second campaign on.
                found.element = found.element || campaign.weight != null
                Unit
            }
            14 -> {
                // all returns true for an empty filter list, so a selector with no filters accepts
                // every campaign.
                val campaign = arg as CampaignInfo
                (target as CampaignSelector).filters.all { it.matches(campaign) }
            }
            15 -> {
                putExtras(arg as Intent)
                Unit
            }
            16 -> {
                // Each owner gets a new observer that ties the binding delegate to that owner's
                // lifecycle.
                val owner = arg as LifecycleOwner
                val lifecycle = owner.lifecycle
                val delegate = target as BindingPropertyDelegate<*, *>
                lifecycle.addObserver(ViewBindingDestroyObserver(owner, delegate))
                Unit
            }
            17 -> {
                // The String overload's id 17 branch logs success and pushes the token into the
                // repository sink, asserting it is not null.
                invoke(arg as String?)
                Unit
            }
            18 -> {
                // The String overload's id 18 branch emits the fallback until the resolver is
                // ready.
                invoke(arg as String?)
                Unit
            }
            19 -> {
                // The emitted Long is only type-checked. Each emission triggers a rate check.
                arg as Long?
                (target as RateModule).check()
                Unit
            }
            20 -> {
                // Decides what happens after an error. Returning Flowable.error stops retrying;
                // returning a timer retries once the timer fires.
                val throwable = arg as Throwable
                val policy = target as RetryPolicy
                val retryOn = policy.retryOn
                // An error that is an instance of retryOn ends retrying at once. A null retryOn
                // never causes that.
                if (retryOn != null && retryOn.isInstance(throwable)) {
                    Flowable.error<Any>(throwable)
                } else {
                    val attempt = policy.attempt
                    val delays = policy.delays
                    val delay: Int
                    // attempt indexes delays and is advanced on the policy itself, so the count
                    // persists across errors. For example, delays [1, 5, 10] give waits of 1, 5,
                    // then 10 seconds.
                    if (attempt < delays.size) {
                        policy.attempt = attempt + 1
                        delay = delays[attempt]
                    } else {
                        // Once the delays are used up, repeatLast keeps reusing the last delay.
                        // Without it, the error is passed on.
                        if (!policy.repeatLast) {
                            return Flowable.error<Any>(throwable)
                        }
                        delay = delays.last()
                    }
                    // idType only selects the log text. Ids 0 and 1 have their own messages, and
                    // any other value uses a third.
                    when ((policy as IdRetryPolicy).idType) {
                        0 -> {
                            val log = IdLog.logger
                            val level = Level.CONFIG
                            if (log.isEnabled) {
                                log.delegate.log(level, "GoogleAdId will retry in $delay(s)")
                            }
                        }
                        1 -> {
                            val log = IdLog.logger
                            val level = Level.CONFIG
                            if (log.isEnabled) {
                                log.delegate.log(level, "AdjustId will retry in $delay(s)")
                            }
                        }
                        else -> {
                            val log = IdLog.logger
                            val level = Level.CONFIG
                            if (log.isEnabled) {
                                log.delegate.log(level, "FirebaseInstanceId will retry in $delay(s)")
                            }
                        }
                    }
                    // The delay values are whole seconds.
                    Flowable.timer(delay.toLong(), TimeUnit.SECONDS)
                }
            }
            21 -> {
                // The String overload's else branch stores the value as the holder's user agent
                // and asserts it is not null.
                invoke(arg as String?)
                Unit
            }
            22 -> {
                val headers = arg as RequestHeaders
                val provider = target as com.moloco.sdk.internal.services.bidtoken.c_2
                SdkHelpers.appendHeaders(headers, "2.2.0", provider.c.b, null)
                Unit
            }
            23 -> {
                val list = arg as List<*>
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.A
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.A.b(list)
            }
            24 -> {
                val error = arg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
                val renderer = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.i_2
                renderer.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.d_2(error))
                Unit
            }
            25 -> {
                val packed = arg as PackedSize
                val companion = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.m_2
                // Divides by the system display density to get density-independent units. For
                // example, 300x250 px at density 2.0 gives 150x125.
                val width = packed.width / Resources.getSystem().displayMetrics.density
                val height = packed.height / Resources.getSystem().displayMetrics.density
                val size = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2(width, height)
                val renderer = companion as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.i_2
                renderer.i = size
                Unit
            }
            26 -> {
                val context = arg as Context
                // Wraps the captured view in a new FrameLayout; -1 is MATCH_PARENT in both
                // directions. The view must not already have a parent, or addView throws.
                val group: ViewGroup = FrameLayout(context)
                group.addView(target as View, ViewGroup.LayoutParams(-1, -1))
                group
            }
            27 -> {
                val error = arg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
                val adShowListener = (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.A0_2)
                    .adShowListener
                // With no listener set, the error is dropped.
                if (adShowListener != null) {
                    adShowListener.a(ErrorConversions.convert(error))
                }
                Unit
            }
            28 -> {
                // The Throwable overload's else branch cancels the client's context only when an
                // error is present.
                invoke(arg as Throwable?)
                Unit
            }
            else -> {
                val client = arg as NetworkClient
                val key = Plugins.INSTALLED_KEY
                val factory = AttributesFactory.INSTANCE
                // The installed-plugins store is created on first use through the factory and is
                // shared via the client's attributes.
                val installed = client.attributes.computeIfAbsent(key, factory) as AttributeStore
                val configs = client.config.pluginConfigs
                val plugin = target as ClientPlugin
                // The !! throws if no config is registered under the plugin's key.
                val config = configs[plugin.key]!!
                val prepared = plugin.prepare(config as (Any?) -> Any?)
                // Install runs before the prepared value is recorded, so an install that throws
                // leaves no record.
                plugin.install(prepared, client)
                installed.put(plugin.key, prepared)
                Unit
            }
        }
    }

    /**
     * A second switch on the case id for string events. Ids 2 and 18 accept a null value; ids 7,
     * 17 and any other id assert non-null with !!.
     */
    fun invoke(value: String?) {
        when (caseId) {
            2 -> (target as ConsentManager).refresh()
            7 -> {
                val viewModel = (target as AdPrefsFragment).viewModel as AdPrefsViewModel
                // Only the open_leg_int action changes state; other link actions do nothing here.
                if (LinkParser.parseAction(value!!) == LinkAction.ScreenAction.open_leg_int) {
                    for (item in viewModel.items) {
                        if (item is PurposeItem) {
                            if (item.legIntAvailable) {
                                // A purpose is expanded only if it has legitimate interest;
                                // continue skips the group check.
                                item.isExpanded = true
                            }
                            continue
                        }
                        if (item is PurposeGroupItem) {
                            // A group is expanded only when at least one child has legitimate
                            // interest. For example, children flagged false and true expand only
                            // the second child and then the group.
                            val legitimateInterestItems = item.purposes.filter { it.legIntAvailable }
                            var expanded = false
                            for (child in legitimateInterestItems) {
                                child.isExpanded = true
                                expanded = true
                            }
                            if (expanded) {
                                item.isExpanded = true
                            }
                        }
                    }
                    // The refresh runs once, after every flag is set.
                    viewModel.refreshItems()
                }
            }
            17 -> {
                val log = TokenLog.logger
                val level = Level.INFO
                if (log.isEnabled) {
                    log.delegate.log(level, "Fetching token successful")
                }
                val sink = (target as TokenFetcher).repository.sink
                sink.update(value!!)
            }
            18 -> {
                val resolver = target as TokenResolver
                // Until isReady is true, the fallback is emitted instead of the received value.
                val token = if (!resolver.isReady.get()) resolver.fallback else value
                resolver.output.accept(token)
            }
            else -> {
                val holder = target as UserAgentHolder
                holder.userAgent = value!!
            }
        }
    }

    fun invoke(error: Throwable?) {
        when (caseId) {
            11 -> {
                (target as CacheManager).isRunning.set(false)
                if (error != null) {
                    val log = CampaignLog
                    val level = Level.SEVERE
                    if (log.isEnabled) {
                        log.delegate.log(level, "CacheTask loop error: ${error.message}", error)
                    }
                }
                val log = CampaignLog
                val level = Level.CONFIG
                if (log.isEnabled) {
                    // "finished" is logged in both cases, after any error log.
                    log.delegate.log(level, "CacheTask loop finished")
                }
            }
            else -> if (error != null) {
                (target as NetworkClient).clientContext.cancel(null)
            }
        }
    }

    /**
     * A second switch on the case id for list events. The id 5 branch asserts the list is not
     * null; the else branch casts it as it is.
     */
    fun invoke(items: List<*>?) {
        when (caseId) {
            5 -> {
                val fragment = target as PartnersFragment
                val adapter = fragment.binding.recycler.adapter as AdPrefsAdapter
                @Suppress("UNCHECKED_CAST")
                val list = items!!.toList() as List<Any>
                // The differ compares lists in the background. It then calls onListCommitted with
                // this same list once the new list is in place.
                adapter.differ.submitList(list) { adapter.onListCommitted(list) }
                // The pre-draw hook is added only while the fragment is not yet resumed: the first
                // list starts its postponed enter transition.
                if (!fragment.isResumed) {
                    val root = fragment.binding.root
                    // OneShotPreDrawListener removes itself after the first pre-draw, so the
                    // transition starts only once per registration.
                    PreDrawHelper.add(root) { fragment.startPostponedEnterTransition() }
                }
            }
            else -> {
                val adapter = target as ConsentItemAdapter
                @Suppress("UNCHECKED_CAST")
                adapter.items = items as List<BaseExpandableItem>
                // The whole list is replaced without computing a diff, so a full data-set refresh
                // is needed.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
