package consent

/**
 * The consent-state handle that startup builds and hands to the lifecycle, the A/B tests and the
 * ad networks. The ads layer reads it as its clock (app.consent.ConsentState).
 */
class ConsentState : app.consent.ConsentState()
