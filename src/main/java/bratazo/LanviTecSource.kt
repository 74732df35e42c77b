package bratazo

/** Where the cross-promo controller is found. */
interface LanviTecSource
