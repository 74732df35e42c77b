/*
 * Serves two different screens from one RecyclerView adapter, and which constructor is called
 * decides which one through the fixed `mode` flag. Mode 0 is partner lists and mode 1 is ad
 * preferences, and `mode` steers both view holder creation and binding. Binding reads the row at a
 * position from `currentList`, casts it and the stored view model to the types that mode expects,
 * fills the views, and attaches listeners that carry the view model and the row so user actions
 * return to the view model. The RecyclerView reference kept between attach and detach lets
 * `onListCommitted` redraw item decorations. That method must be called after each list commit for
 * corners, dividers and in-place row changes to show.
 */
package app.consent.partners

import adpreferences.AdPrefsFooterViewHolder
import adpreferences.AdPrefsHeaderItem
import adpreferences.AdPrefsHeaderViewHolder
import adpreferences.AdPrefsSectionData
import adpreferences.AdPrefsLabelViewHolder
import adpreferences.AdPrefsViewModel
import adpreferences.FeatureClickListener
import adpreferences.ExpandableGroupViewHolder
import adpreferences.FeatureItem
import adpreferences.PurposeAdapter
import adpreferences.PurposeCheckedChangeListener
import adpreferences.ExpandableHeaderViewHolder
import adpreferences.PurposeClickListener
import adpreferences.PurposeDisclaimerViewHolder
import adpreferences.ExpandableSectionViewHolder
import adpreferences.PurposeGroupItem
import adpreferences.PurposeItem
import adpreferences.SpecialPurposeClickListener
import adpreferences.ExpandableFooterViewHolder
import adpreferences.SpecialPurposeItem
import app.consent2.DiffListAdapter
import app.consent2.DividerDecoration
import app.databinding.CardTextItemBinding
import app.databinding.ContainerDividerBinding
import app.databinding.ExpandableGroupBinding
import app.databinding.MainListBinding
import app.databinding.TitleSubtitleBinding
import app.links.FormattedTextClick
import app.text.LinkText
import app.text.ResourceProvider
import app.text.TextSpec
import app.util.AppUtils
import ui.fragment.BaseViewModel
import ui.link.LinkSpannableBuilder
import ui.link.SpanLinkMovement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.applovin.mediation.nativeAds.a_2
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.google.android.material.switchmaterial.SwitchMaterial
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

/**
 * Single adapter whose row layouts and binding rules are chosen once, at construction, by the view
 * model type passed in.
 */
internal class AdPrefsAdapter : DiffListAdapter {

    /**
     * 0 when built with `PartnersViewModel`, 1 when built with `AdPrefsViewModel`; it never
     * changes afterwards. Each bind branch casts `viewModel` to the type that matches this value,
     * so the two fields always agree and those casts cannot fail.
     */
    val mode: Int
    /**
     * Stored as the common base type and cast to the concrete view model inside each binding
     * branch.
     */
    val viewModel: BaseViewModel

    /**
     * Ad preferences screen: selects mode 1, so creation goes through `createAdPrefsViewHolder`
     * and binding switches on `itemViewType`.
     */
    constructor(viewModel: AdPrefsViewModel) : super() {
        mode = 1
        this.viewModel = viewModel
    }

    /**
     * Partners screen: selects mode 0, so creation and binding use the partner row holders.
     */
    constructor(viewModel: PartnersViewModel) : super() {
        mode = 0
        this.viewModel = viewModel
    }

    /**
     * Non-null only between attach and detach. While detached, `onListCommitted` skips the
     * decoration redraw but still notifies the item range.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * The rounded corners and dividers depend on each row's neighbours, so they are drawn again
     * once a new list is in place. The rows change in place, which the differ cannot see, so each
     * committed list binds them again.
     */
    fun onListCommitted(list: List<Any>) {
        recyclerView?.invalidateItemDecorations()
        // With 5 rows this rebinds positions 0 through 4. With an empty list the count is 0 and
        // nothing is rebound.
        notifyItemRangeChanged(0, list.size)
    }

    /**
     * In mode 0 each view type from 1 to 9 maps to a holder that builds its own view from the
     * parent group. Any other type throws `NoWhenBranchMatchedException`, so list items must only
     * report those types.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                when (viewType) {
                    1 -> SwitchSectionViewHolder(group)
                    2 -> ItemTextViewHolder(group)
                    3 -> PurposeViewHolder(group)
                    4 -> VendorHeaderViewHolder(group)
                    5 -> SwitchRowViewHolder(group)
                    6 -> AnalyticsHeaderViewHolder(group)
                    7 -> ToggleHeaderViewHolder(group)
                    8 -> SpacerViewHolder(group)
                    // Types 5 and 9 share one holder class. `onBindViewHolder` tells them apart by
                    // `itemViewType` and binds type 9 rows as `AgapPartnerData`.
                    9 -> SwitchRowViewHolder(group)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Mode 1 has its own set of view types, 0 to 7, handled separately.
                createAdPrefsViewHolder(group, viewType)
            }
        }
    }

    /**
     * Each ad preferences view type inflates a layout into the parent without attaching it,
     * because RecyclerView attaches holder views itself. Required child views are looked up by id.
     * A null lookup throws `NullPointerException` with the resource name, so a layout that lacks
     * an id fails when the holder is created rather than later during binding.
     */
    private fun createAdPrefsViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            // The layout's root must itself be the TextView. A null root fails with the message
            // "rootView".
            val text = (AppUtils.inflate(group, 2131558481, group, false) ?: throw NullPointerException("rootView")) as TextView
            // Without this movement method, the link spans set below would be drawn but would not
            // react to taps.
            text.movementMethod = SpanLinkMovement.instance
            val viewModel = this.viewModel as AdPrefsViewModel
            // The message depends on the lat provider: one string resource when it reports enabled
            // and another when it does not.
            val id = if (!viewModel.latProvider.isLatEnabled()) 2131951875 else 2131951839
            val action = LinkAction.ScreenAction.open_leg_int.action
            // A single link argument made of a string resource and a screen action. Its resolved
            // text replaces the first placeholder.
            val arguments = arrayOf<TextSpec>(LinkText(2131951838, action))
            val resProvider: ResourceProvider = viewModel.resourceProvider
            var string = resProvider.getString(id)
            // "#1", "#2", ... are replaced by the resolved arguments in order
            var index = 0
            for (argument in arguments) {
                // With this one argument, `index` becomes 1 and every "#1" in the string is
                // replaced by the link text. A "#2" in the template would remain as written.
                index++
                string = string.replace("#$index", argument.resolve(resProvider), false)
            }
            // HTML parsing collapses raw newlines into spaces, so line breaks are turned into
            // `<br>` first to keep them.
            val built = string.replace("\n", "<br>", false).parseAsHtml()
            // Link taps inside the parsed text go through `FormattedTextClick`, built from this
            // adapter and the value 7.
            val span = LinkSpannableBuilder(built, FormattedTextClick(this, 7))
            text.text = span
            // Mode 1 binding has no branch for type 0, so the text set here at creation is the
            // only content this row ever shows.
            PurposeDisclaimerViewHolder(text)
        }
        1 -> {
            val view = AppUtils.inflate(group, 2131558506, group, false)
            val card = view as CardView
            val text = q_2.Y(2131362072, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362072))
            // The card is both the container and the clickable part; text shows the state.
            val binding = ContainerDividerBinding(card, card, text, 2)
            // Binding for type 1 sets the state text and the card's click listener on this holder.
            AdPrefsHeaderViewHolder(binding)
        }
        2 -> {
            val text = (AppUtils.inflate(group, 2131558480, group, false) ?: throw NullPointerException("rootView")) as TextView
            // Root and title are the same TextView. Binding for type 2 writes its text through
            // `binding.title`.
            val binding = TitleSubtitleBinding(text, text, 0)
            AdPrefsLabelViewHolder(binding)
        }
        3 -> {
            // Types 3, 4 and 5 inflate the same list layout. The binding step decides per type
            // which parts are shown, such as the switch and the nested list.
            val binding: MainListBinding = MainListBinding.inflate(LayoutInflater.from(group.context), group)
            ExpandableHeaderViewHolder(binding)
        }
        4 -> {
            val binding: MainListBinding = MainListBinding.inflate(LayoutInflater.from(group.context), group)
            ExpandableSectionViewHolder(binding)
        }
        5 -> {
            val binding: MainListBinding = MainListBinding.inflate(LayoutInflater.from(group.context), group)
            ExpandableFooterViewHolder(binding)
        }
        6 -> {
            // Type 6 needs five child views: expand button, disclaimer, feature text, a parent
            // layout and a description. The root must be a ConstraintLayout.
            val inflateView: View = AppUtils.inflate(group, 2131558488, group, false)
            val expandButton: ImageView = q_2.Y(2131362047, inflateView) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + inflateView.resources.getResourceName(2131362047))
            val disclaimer: TextView = q_2.Y(2131362102, inflateView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + inflateView.resources.getResourceName(2131362102))
            val feature: TextView = q_2.Y(2131362103, inflateView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + inflateView.resources.getResourceName(2131362103))
            val parent: LinearLayout = q_2.Y(2131362129, inflateView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + inflateView.resources.getResourceName(2131362129))
            val description: TextView = q_2.Y(2131362950, inflateView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + inflateView.resources.getResourceName(2131362950))
            val binding = ExpandableGroupBinding(inflateView as ConstraintLayout, expandButton, disclaimer, feature, parent, description)
            ExpandableGroupViewHolder(binding)
        }
        7 -> {
            // Type 7 is a card with two text views, and the root must be a ConstraintLayout. Its
            // binding only sets the card's click listener.
            val view = AppUtils.inflate(group, 2131558478, group, false)
            val text = q_2.Y(2131362665, view) as CardView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362665))
            val text2 = q_2.Y(2131362666, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362666))
            val text3 = q_2.Y(2131362667, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362667))
            val binding = CardTextItemBinding(view as ConstraintLayout, text, text2, text3)
            AdPrefsFooterViewHolder(binding)
        }
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Mode 0 picks a branch by holder class, and mode 1 picks by `itemViewType`. Every branch
     * casts `currentList[position]` to one row type, so an item of another class at that position
     * throws `ClassCastException`.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.mode) {
            0 -> {
                // This check must come before the general `SwitchRowViewHolder` branch further
                // down. Otherwise type 9 rows would be cast to `OtherPartnerData`.
                if (holder is SwitchRowViewHolder && holder.itemViewType == 9) {
                    val imageButton = this.currentList.get(position) as AgapPartnerData
                    val viewModel = this.viewModel as PartnersViewModel
                    val binding = holder.binding
                    binding.footer.text = imageButton.agapPartner.name
                    val switchEnabled = imageButton.mainSelectable
                    val mainSwitch = binding.toggle
                    mainSwitch.isEnabled = switchEnabled
                    // The old listener is removed before `isChecked` is restored. A recycled
                    // switch would otherwise report the previous row's change to the view model
                    // for a toggle the user never made.
                    mainSwitch.setOnCheckedChangeListener(null)
                    mainSwitch.isChecked = imageButton.isSelected()
                    mainSwitch.setOnCheckedChangeListener(ConsentToggleListener(viewModel, imageButton, 0))
                    // The subtitle gets a click listener only when the row is expanded.
                    if (imageButton.isExpanded) {
                        val learnMoreClickListener = AgapPartnerClickListener(viewModel, imageButton, 0)
                        binding.subtitle.setOnClickListener(learnMoreClickListener)
                    }
                    // The row tap and the subtitle tap use the same listener class with the same
                    // row. They differ only in the last argument, 1 here and 0 above.
                    holder.itemView.setOnClickListener(AgapPartnerClickListener(viewModel, imageButton, 1))
                    // Expansion state is applied after the texts and listeners are in place.
                    holder.updateExpansion(imageButton)
                } else if (holder is ItemTextViewHolder) {
                    val imageButton = this.currentList.get(position) as IabPartnerHeaderData
                    val viewModel = this.viewModel as PartnersViewModel
                    val binding = holder.binding
                    (binding.footer as TextView).setText(imageButton.titleId)
                    binding.title.movementMethod = SpanLinkMovement.instance
                    val text = imageButton.description.build(viewModel.resourceProvider)
                    // The description is built into text through the resource provider, then
                    // wrapped so its links call back into the view model. Each header kind passes
                    // its own number, from 0 to 3.
                    val span = LinkSpannableBuilder(text, ForwardingStringLambda(viewModel, 2))
                    binding.title.text = span
                    binding.subtitle.setOnClickListener(a_2(viewModel, 2))
                } else if (holder is PurposeViewHolder) {
                    val imageButton = this.currentList.get(position) as IabPartnerData
                    val viewModel = this.viewModel as PartnersViewModel
                    val binding = holder.binding
                    val vendorData = imageButton.vendorData
                    binding.title.text = vendorData.name
                    // `mainEnabled` decides whether the switch is visible at all. `mainSelectable`
                    // decides whether it can be used. A visible but unselectable switch shows its
                    // state, and because its listener was cleared it reports nothing.
                    val showPurposes = imageButton.mainEnabled
                    val mainSwitch = binding.mainSwitch
                    if (showPurposes) {
                        mainSwitch.visibility = View.VISIBLE
                        val switchEnabled = imageButton.mainSelectable
                        mainSwitch.isEnabled = switchEnabled
                        mainSwitch.setOnCheckedChangeListener(null)
                        mainSwitch.isChecked = imageButton.isSelected()
                        if (switchEnabled) {
                            mainSwitch.setOnCheckedChangeListener(ToggleCheckedListener(viewModel, imageButton, 0))
                        }
                    } else {
                        mainSwitch.visibility = View.GONE
                    }
                    // The detailed vendor section is filled only for expanded rows, so collapsed
                    // rows skip inflating purpose rows.
                    if (imageButton.isExpanded) {
                        val data = VendorPolicyClickListener(viewModel, vendorData, 0)
                        binding.policyLink.setOnClickListener(data)
                        val purposes = vendorData.purposes
                        val isEmpty = purposes.isEmpty()
                        val label = binding.consentPurposesLabel
                        val container = binding.consentPurposes
                        if (isEmpty) {
                            label.visibility = View.GONE
                            container.visibility = View.GONE
                        } else {
                            // Old child rows are removed before new ones are added. Rebinding a
                            // vendor with 3 purposes therefore leaves 3 rows, not 6.
                            container.removeAllViews()
                            label.visibility = View.VISIBLE
                            container.visibility = View.VISIBLE
                            for (item in purposes) {
                                // Each purpose gets its own inflated row from the holder's
                                // inflater. Its root must be a LinearLayout holding two required
                                // text views.
                                val inflate = holder.inflater.inflate(2131558496, container, false)
                                val text = q_2.Y(2131362073, inflate) as TextView?
                                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362073))
                                val text2 = q_2.Y(2131362950, inflate) as TextView?
                                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362950))
                                val layout = inflate as LinearLayout
                                text2.text = "• ${item.name}"
                                // The consent lookup for the purpose id picks one of two status
                                // strings. A true entry selects the first.
                                val interestedString = if (imageButton.purposesConsent.get(item.id)) 2131951849 else 2131951848
                                text.setText(interestedString)
                                container.addView(layout)
                            }
                        }
                        // Special purposes and features use the shared helper, which receives the
                        // list together with its label and container.
                        PurposeViewHolder.bindPurposes(vendorData.specialPurposes, binding.specialPurposesLabel, binding.specialPurposes)
                        PurposeViewHolder.bindPurposes(vendorData.features, binding.featuresLabel, binding.features)
                        val legIntPurposes = vendorData.legIntPurposes
                        val hasLegIntPurposes = legIntPurposes.isNotEmpty()
                        val legIntSwitchLayout = binding.legIntSwitchLayout
                        val legIntPolicyLink = binding.legIntPolicyLink
                        val fallbackLegIntPurposes = vendorData.flexiblePurposes
                        // The leg-int switch and policy link are hidden only when both the leg-int
                        // list and the flexible list are empty. Either one being non-empty shows
                        // them.
                        if (!hasLegIntPurposes && fallbackLegIntPurposes.isEmpty()) {
                            legIntSwitchLayout.visibility = View.GONE
                            legIntPolicyLink.visibility = View.GONE
                        } else {
                            legIntSwitchLayout.visibility = View.VISIBLE
                            legIntPolicyLink.visibility = View.VISIBLE
                            val legIntSwitch = binding.legIntSwitch
                            legIntSwitch.setOnCheckedChangeListener(null)
                            // Restored with the listener cleared first, for the same reason as the
                            // main switch. Unlike the main switch, this one always gets a
                            // listener.
                            legIntSwitch.isChecked = imageButton.legIntSelected
                            legIntSwitch.setOnCheckedChangeListener(ToggleCheckedListener(viewModel, imageButton, 1))
                            legIntPolicyLink.setOnClickListener(VendorPolicyClickListener(viewModel, vendorData, 1))
                        }
                        // Falls back to the flexible purposes when the leg-int list is empty. For
                        // example, leg-int empty and flexible [a, b] shows a and b. Both empty
                        // passes an empty list to the helper.
                        val shownLegIntPurposes = if (legIntPurposes.isEmpty()) fallbackLegIntPurposes else legIntPurposes
                        PurposeViewHolder.bindPurposes(shownLegIntPurposes, binding.legIntPurposesLabel, binding.legIntPurposes)
                        val dataCategoriesLabel = binding.dataCategoriesLabel
                        val dataCategoriesPurposes = binding.dataCategoriesPurposes
                        val dataCategories = vendorData.dataCategories
                        if (dataCategories.isNotEmpty()) {
                            dataCategoriesLabel.visibility = View.VISIBLE
                            dataCategoriesPurposes.visibility = View.VISIBLE
                            val categoriesText = if (dataCategories.isEmpty()) {
                                ""
                            } else {
                                // Builds one bulleted line per category and then drops the
                                // trailing newline. For example, ["Device", "IP"] gives "•
                                // Device\n• IP".
                                val builder = StringBuilder()
                                for (category in dataCategories) {
                                    builder.append("• ")
                                    builder.append(category.name)
                                    builder.append('\n')
                                }
                                builder.deleteCharAt(builder.length - 1).toString()
                            }
                            dataCategoriesPurposes.text = categoriesText
                        } else {
                            dataCategoriesLabel.visibility = View.GONE
                            dataCategoriesPurposes.visibility = View.GONE
                        }
                        val storageInfoMessage = binding.storageInfoMessage
                        val storageInfoLabel = binding.storageInfoLabel
                        val storageInfoDuration = binding.storageInfoDuration
                        val storageDuration = vendorData.storageRetention
                        // The storage rows show only for a non-null duration above 0. Null, 0 or a
                        // negative value hides all three views.
                        if (storageDuration != null && storageDuration > 0L) {
                            storageInfoLabel.visibility = View.VISIBLE
                            storageInfoMessage.visibility = View.VISIBLE
                            storageInfoDuration.visibility = View.VISIBLE
                            // The duration is passed to the format string as its decimal text. For
                            // example, 30 becomes "30".
                            storageInfoDuration.text = viewModel.resourceProvider.getFormattedString(2131951847, storageDuration.toString())
                        } else {
                            storageInfoLabel.visibility = View.GONE
                            storageInfoMessage.visibility = View.GONE
                            storageInfoDuration.visibility = View.GONE
                        }
                    }
                    // A tap anywhere on the row goes to the view model with this vendor row, using
                    // the value 2.
                    val itemViewClickListener = ActionClickListener(2, viewModel, imageButton)
                    holder.itemView.setOnClickListener(itemViewClickListener)
                    holder.updateExpansion(imageButton)
                } else if (holder is VendorHeaderViewHolder) {
                    val imageButton = this.currentList.get(position) as OtherPartnerHeaderData
                    val viewModel = this.viewModel as PartnersViewModel
                    val binding = holder.binding
                    // In this holder's binding, `divider` is used as the title text view and
                    // `label` as the linked description.
                    val text = binding.divider as TextView
                    val title = imageButton.titleId
                    text.setText(title)
                    val linkLabel = binding.label as TextView
                    linkLabel.movementMethod = SpanLinkMovement.instance
                    val galleryText = imageButton.description.build(viewModel.resourceProvider)
                    // Same link wrapping as the other headers, using the value 3.
                    val gallerySpan = LinkSpannableBuilder(galleryText, ForwardingStringLambda(viewModel, 3))
                    linkLabel.text = gallerySpan
                } else if (holder is SwitchSectionViewHolder) {
                    val item = this.currentList.get(position) as PartnerHeaderData
                    val viewModel = this.viewModel as PartnersViewModel
                    val binding = holder.binding
                    (binding.label as TextView).setText(item.checkboxTitleId)
                    val headerSwitch = binding.divider as SwitchMaterial
                    headerSwitch.setOnCheckedChangeListener(null)
                    // A null selection is shown as unchecked.
                    headerSwitch.isChecked = item.selected ?: false
                    // The section switch is wired with the value 2 for this header row.
                    headerSwitch.setOnCheckedChangeListener(ConsentToggleListener(viewModel, item, 2))
                } else if (holder is SwitchRowViewHolder) {
                    val item = this.currentList.get(position) as OtherPartnerData
                    val viewModel = this.viewModel as PartnersViewModel
                    val binding = holder.binding
                    val title = binding.footer
                    val partner = item.adsPartnerData
                    // Title and description are string resource ids resolved through the view's
                    // context.
                    title.text = title.context.getString(partner.titleResId)
                    val description = binding.footer.context.getString(partner.descriptionResId)
                    binding.title.text = description
                    val switchEnabled = item.mainSelectable
                    val mainSwitch = binding.toggle
                    mainSwitch.isEnabled = switchEnabled
                    mainSwitch.setOnCheckedChangeListener(null)
                    mainSwitch.isChecked = item.isSelected()
                    // The listener is attached even when the switch is disabled. A disabled switch
                    // does not take user toggles.
                    mainSwitch.setOnCheckedChangeListener(ConsentToggleListener(viewModel, item, 1))
                    if (item.isExpanded) {
                        val learnMoreClickListener = ItemClickListener(viewModel, item, 0)
                        binding.subtitle.setOnClickListener(learnMoreClickListener)
                    }
                    // The row tap and the expanded subtitle tap share `ItemClickListener` and
                    // differ only in the last argument.
                    holder.itemView.setOnClickListener(ItemClickListener(viewModel, item, 1))
                    holder.updateExpansion(item)
                } else if (holder is AnalyticsHeaderViewHolder) {
                    val item = this.currentList.get(position) as AnalyticsPartnerHeaderData
                    val viewModel = this.viewModel as PartnersViewModel
                    val binding = holder.binding
                    binding.title.setText(item.titleId)
                    val linkLabel = binding.subtitle
                    linkLabel.movementMethod = SpanLinkMovement.instance
                    val text = item.description.build(viewModel.resourceProvider)
                    linkLabel.text = LinkSpannableBuilder(text, ForwardingStringLambda(viewModel, 0))
                    val pendingRestartAlert: View = binding.layout
                    // The restart notice layout is visible only while `pendingRestart` is true.
                    pendingRestartAlert.visibility = if (item.pendingRestart) View.VISIBLE else View.GONE
                } else if (holder is ToggleHeaderViewHolder) {
                    val item = this.currentList.get(position) as AnalyticsPartnerData
                    val viewModel = this.viewModel as PartnersViewModel
                    val binding = holder.binding
                    val title = binding.footer
                    val analyticsData = item.analyticsData
                    title.text = title.context.getString(analyticsData.titleResId)
                    val showSwitch = item.showSwitch
                    val mainSwitch = binding.switchSecondary
                    // Same pattern as the vendor rows: `showSwitch` controls visibility, and
                    // `switchEnabled` controls both the enabled state and whether a listener is
                    // attached.
                    if (showSwitch) {
                        mainSwitch.visibility = View.VISIBLE
                        val switchEnabled = item.switchEnabled
                        mainSwitch.isEnabled = switchEnabled
                        mainSwitch.setOnCheckedChangeListener(null)
                        mainSwitch.isChecked = item.isSelected()
                        if (switchEnabled) {
                            mainSwitch.setOnCheckedChangeListener(PartnerToggleListener(viewModel, item, 0))
                        }
                    } else {
                        mainSwitch.visibility = View.GONE
                    }
                    // The description, leg-int switch and privacy link are filled only for
                    // expanded rows.
                    if (item.isExpanded) {
                        val description = binding.title
                        description.movementMethod = SpanLinkMovement.instance
                        val text = analyticsData.description.build(viewModel.resourceProvider)
                        description.text = LinkSpannableBuilder(text, ForwardingStringLambda(viewModel, 1))
                        // The frame holding the leg-int switch appears only when the analytics
                        // partner lists leg-int purposes. Otherwise it is hidden.
                        if (analyticsData.legIntPurposes.isNotEmpty()) {
                            (binding.divider as FrameLayout).visibility = View.VISIBLE
                            val legIntSwitch = binding.switchPrimary
                            legIntSwitch.setOnCheckedChangeListener(null)
                            legIntSwitch.isChecked = item.legIntSelected
                            legIntSwitch.setOnCheckedChangeListener(PartnerToggleListener(viewModel, item, 1))
                        } else {
                            val legIntSwitchLayout: View = binding.divider as FrameLayout
                            legIntSwitchLayout.visibility = View.GONE
                        }
                        val privacyPolicyUrl = analyticsData.privacyPolicyUrl
                        val privacyPolicyLink = binding.description
                        // The privacy policy link appears only when a URL is present. Its tap goes
                        // to the view model with the analytics data, not the row.
                        if (privacyPolicyUrl != null) {
                            privacyPolicyLink.visibility = View.VISIBLE
                            privacyPolicyLink.setOnClickListener(ActionClickListener(1, viewModel, analyticsData))
                        } else {
                            privacyPolicyLink.visibility = View.GONE
                        }
                    }
                    // The row tap passes the whole row with the value 0. The privacy link above
                    // uses 1.
                    holder.itemView.setOnClickListener(ActionClickListener(0, viewModel, item))
                    holder.updateExpansion(item)
                } else if (holder is SpacerViewHolder) {
                    // Spacer rows set only their height, reading the dimension resource given by
                    // the row.
                    val item = this.currentList.get(position) as PartnersHeaderData
                    val binding = holder.binding
                    val context = (binding.top as ConstraintLayout).context
                    val gap: View = binding.bottom as Space
                    val layoutParams = gap.layoutParams
                        ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                    // The dimension is converted to whole pixels. For example, 16dp at a density
                    // of 2 gives 32.
                    layoutParams.height = context.resources.getDimensionPixelSize(item.heightRes)
                    // The params are assigned back so the view requests a new layout with the
                    // changed height.
                    gap.layoutParams = layoutParams
                }
            }
            else -> {
                // Mode 1 has no branch for type 0, because that row's text was set when its holder
                // was created.
                when (holder.itemViewType) {
                    1 -> {
                        val imageButton = this.currentList.get(position) as AdPrefsHeaderItem
                        val viewModel = this.viewModel as AdPrefsViewModel
                        val binding = (holder as AdPrefsHeaderViewHolder).binding
                        (binding.label as TextView).setText(if (imageButton.isSelected == true) 2131951890 else 2131951888)
                        (binding.divider as CardView).setOnClickListener(ActionClickListener(3, viewModel, imageButton))
                    }
                    2 -> {
                        val imageButton = this.currentList.get(position) as AdPrefsSectionData
                        val viewHolder = holder as AdPrefsLabelViewHolder
                        viewHolder.binding.title.setText(imageButton.text)
                    }
                    3 -> {
                        val imageButton = this.currentList.get(position) as PurposeItem
                        val viewModel = this.viewModel as AdPrefsViewModel
                        val binding = (holder as ExpandableHeaderViewHolder).binding
                        val purposeData = imageButton.purposeData
                        // Names and titles are trimmed so leading or trailing whitespace in the
                        // data does not appear in the row.
                        binding.footer.text = purposeData.name.trim()
                        val description = purposeData.description
                        binding.title.text = description
                        val footerClickListener = PurposeClickListener(viewModel, imageButton, 0)
                        binding.subtitle.setOnClickListener(footerClickListener)
                        // Purpose rows share the list layout but never use its nested list, so it
                        // is hidden on every bind.
                        binding.recycler.visibility = View.GONE
                        val mainSwitch = binding.switchToggle
                        mainSwitch.visibility = View.VISIBLE
                        mainSwitch.setOnCheckedChangeListener(null)
                        val isSelected = imageButton.isSelected
                        mainSwitch.isChecked = isSelected
                        // The listener is attached after `isChecked` is restored, so the restore
                        // itself does not reach the view model.
                        val switchCheckedListener = PurposeCheckedChangeListener(viewModel, imageButton, 0)
                        mainSwitch.setOnCheckedChangeListener(switchCheckedListener)
                        val itemViewClickListener = PurposeClickListener(viewModel, imageButton, 1)
                        holder.itemView.setOnClickListener(itemViewClickListener)
                        holder.updateExpansion(imageButton)
                    }
                    4 -> {
                        val imageButton = this.currentList.get(position) as PurposeGroupItem
                        val viewModel = this.viewModel as AdPrefsViewModel
                        val binding = (holder as ExpandableSectionViewHolder).binding
                        binding.footer.text = imageButton.title.trim()
                        val description = imageButton.description
                        val descriptionView = binding.title
                        descriptionView.text = description
                        val mainSwitch = binding.switchToggle
                        mainSwitch.visibility = View.VISIBLE
                        mainSwitch.setOnCheckedChangeListener(null)
                        val isSelected = imageButton.isSelected
                        // A null group selection is shown as unchecked.
                        val isChecked = isSelected ?: false
                        mainSwitch.setChecked(isChecked)
                        // Switching the group sends the row with the value 3. The row tap below
                        // uses `ActionClickListener` with 4.
                        val switchCheckedListener = ConsentToggleListener(viewModel, imageButton, 3)
                        mainSwitch.setOnCheckedChangeListener(switchCheckedListener)
                        val isExpanded = imageButton.isExpanded
                        if (isExpanded) {
                            descriptionView.visibility = View.VISIBLE
                            binding.subtitle.visibility = View.GONE
                            val purposesList = binding.recycler
                            purposesList.visibility = View.VISIBLE
                            val adapter = purposesList.adapter
                            val items = imageButton.purposes
                            // The nested adapter, layout manager and decoration are created on the
                            // first expanded bind of this holder only. Adding them again on each
                            // bind would stack duplicate decorations.
                            if (adapter == null) {
                                val context = purposesList.getContext()
                                // Vertical orientation, not reversed.
                                val layoutManager = LinearLayoutManager(context, 1, false)
                                purposesList.setLayoutManager(layoutManager)
                                val purposeAdapter = PurposeAdapter(viewModel, items)
                                purposesList.setAdapter(purposeAdapter)
                                val decorationContext = purposesList.getContext()
                                val decorationVisibleItemPositions = setOf(1, 3, 4, 5, 6)
                                // The divider decoration receives a fixed set of row positions.
                                val decoration = DividerDecoration(decorationContext, decorationVisibleItemPositions)
                                purposesList.addItemDecoration(decoration)
                                val itemAnimator = purposesList.itemAnimator as SimpleItemAnimator
                                // With change animations off, `notifyItemRangeChanged` rebinds the
                                // nested rows in place without a crossfade.
                                itemAnimator.supportsChangeAnimations = false
                            } else {
                                val purposeAdapter = purposesList.adapter as PurposeAdapter
                                // Later binds swap the item list on the existing adapter and
                                // rebind every row. For example, 4 items rebind positions 0 to 3.
                                purposeAdapter.items = items
                                val size = items.size
                                purposeAdapter.notifyItemRangeChanged(0, size)
                            }
                        }
                        val itemViewClickListener = ActionClickListener(4, viewModel, imageButton)
                        holder.itemView.setOnClickListener(itemViewClickListener)
                        holder.updateExpansion(imageButton)
                    }
                    5 -> {
                        val imageButton = this.currentList.get(position) as SpecialPurposeItem
                        val viewModel = this.viewModel as AdPrefsViewModel
                        val binding = (holder as ExpandableFooterViewHolder).binding
                        binding.footer.text = imageButton.title.trim()
                        val description = imageButton.description
                        binding.title.text = description
                        val footerClickListener = SpecialPurposeClickListener(viewModel, imageButton, 0)
                        binding.subtitle.setOnClickListener(footerClickListener)
                        // Special purposes have no switch and no nested list, so both are hidden.
                        binding.switchToggle.visibility = View.GONE
                        binding.recycler.visibility = View.GONE
                        val itemViewClickListener = SpecialPurposeClickListener(viewModel, imageButton, 1)
                        holder.itemView.setOnClickListener(itemViewClickListener)
                        holder.updateExpansion(imageButton)
                    }
                    // Feature rows have separate click listeners for the learn-more text and the
                    // row, distinguished by 0 and 1.
                    6 -> {
                        val imageButton = this.currentList.get(position) as FeatureItem
                        val viewModel = this.viewModel as AdPrefsViewModel
                        val binding = (holder as ExpandableGroupViewHolder).binding
                        binding.title.text = imageButton.featureData.name
                        binding.description.text = imageButton.featureData.description
                        val footerClickListener = FeatureClickListener(viewModel, imageButton, 0)
                        binding.descriptionLearnMore.setOnClickListener(footerClickListener)
                        val itemViewClickListener = FeatureClickListener(viewModel, imageButton, 1)
                        holder.itemView.setOnClickListener(itemViewClickListener)
                        holder.updateExpansion(imageButton)
                    }
                    // The footer reads nothing from the list and only sets the card's click
                    // listener.
                    7 -> {
                        val viewModel = this.viewModel as AdPrefsViewModel
                        val binding = (holder as AdPrefsFooterViewHolder).binding
                        val dividerClickListener = a_2(viewModel, 4)
                        (binding.footer as CardView).setOnClickListener(dividerClickListener)
                    }
                }
            }
        }
    }
}
