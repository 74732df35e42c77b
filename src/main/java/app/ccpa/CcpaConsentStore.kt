package app.ccpa

import app.core.MediationHolder
import app.typeface.adapter.ConfigTypeAdapter
import consent.BaseConsentStore
import datasharing.DataSharingState
import prefs.PreferenceModule

/**
 * The CCPA consent store: its state (UNKNOWN until set) in the shared consent preferences.
 */
class CcpaConsentStore(
    holder: MediationHolder,
    val defaultPreferences: PreferenceModule,
) : BaseConsentStore(holder, DataSharingState.UNKNOWN, ConfigTypeAdapter(4))
