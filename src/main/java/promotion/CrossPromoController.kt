package promotion

/** The cross-promo controller, as the presenters hold it. */
interface CrossPromoController
