package app.consent.agap

import app.consent.ConsentSource

/** Gives the additional partners' consent state. */
interface AgapConsentSource : ConsentSource<AgapConsentState>
