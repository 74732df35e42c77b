package ads.result

/**
 * What a mediator loader completes with: a loaded ad (app.mediator.core.MediatorSuccess) or the
 * format's failure. Each format's results implement it.
 */
interface MediatorResult
