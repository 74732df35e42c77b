package consent.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.consent.ui.AdPrefsNavigator
import app.consent2.BaseExpandableItem
import app.consent2.ConsentStore
import app.text.ResourceProvider
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import kotlinx.coroutines.launch
import ui.fragment.BaseViewModel

/**
 * Backs the learn-more screen of one purpose, special purpose or feature: its name, its text and
 * the vendors that use it, with their consent where the user can give one.
 */
internal class LearnMoreViewModel(
    val purpose: PurposeData,
    val adPrefsCache: ConsentStore,
    navigator: AdPrefsNavigator,
    val resourceProvider: ResourceProvider
) : BaseViewModel(navigator) {

    val mutableItems = MutableLiveData<List<BaseExpandableItem>>()
    val items: LiveData<List<BaseExpandableItem>> = mutableItems

    init {
        viewModelScope.launch { LiveDataEmitter(this@LearnMoreViewModel).emit() }
    }

    fun loadItems(): List<BaseExpandableItem> {
        val texts = listOf(purpose.description) + purpose.illustrations
        // Purposes (type 1) carry a consent per vendor; special purposes and features do not.
        val vendors = adPrefsCache.vendorList
            .filter { vendor -> purpose in vendor.purposesOfType(purpose.purposeType) }
            .map { vendor ->
                val hasConsent = if (purpose.purposeType == PURPOSE) {
                    adPrefsCache.vendorsConsent.get(vendor.vendorId)
                } else {
                    null
                }
                PurposeLearnMoreVendorItemData(vendor.vendorId, vendor.name, hasConsent)
            }
        return listOf(PurposeLearnMoreHeaderData(purpose.name)) +
            texts.filter { it.isNotBlank() }.map { PurposeLearnMoreTextData(it) } +
            vendors
    }

    private fun consent.vendorlist.VendorData.purposesOfType(type: Int): List<Any> = when (type) {
        PURPOSE -> purposes + legIntPurposes
        SPECIAL_PURPOSE -> specialPurposes
        else -> features
    }

    private companion object {
        // The purpose types VendorListMapper gives: 1 purposes, 2 special purposes, 3 features.
        const val PURPOSE = 1
        const val SPECIAL_PURPOSE = 2
    }
}
