package app.consent.ccpa

import app.consent.ConsentSource

/** Gives the CCPA consent state. */
interface CcpaConsentSource : ConsentSource<CcpaConsentState>
