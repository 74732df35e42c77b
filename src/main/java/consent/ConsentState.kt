package consent

/**
 * The consent-state handle that startup builds and hands to the lifecycle, the A/B tests and the
 * ad networks. The ads layer reads it as its clock (app.consent.ConsentState). It is also the key of
 * app.coroutines.CounterContextElement.
 */
class ConsentState : app.consent.ConsentState(), kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.CoroutineContext.Element>
