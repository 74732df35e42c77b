package app.consent9

import app.core.MediationHolder
import app.typeface.adapter.ConfigTypeAdapter
import com.google.gson.Gson
import consent.BaseConsentStore

/**
 * The e-privacy consent store: its state (UNKNOWN until set) in the shared consent preferences.
 */
class PrivacyConsentStore(
    holder: MediationHolder,
    val gson: Gson,
) : BaseConsentStore(holder, ConsentState.UNKNOWN, ConfigTypeAdapter(5))
