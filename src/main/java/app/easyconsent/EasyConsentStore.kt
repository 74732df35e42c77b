package app.easyconsent

import app.core.MediationHolder
import codec.Decoder2
import consent.BaseConsentStore

/**
 * The easy consent store: its state in the shared consent preferences.
 */
class EasyConsentStore(
    holder: MediationHolder,
    defaultState: Any,
    converter: Decoder2,
) : BaseConsentStore(holder, defaultState, converter)
