package bratazo

/** The cross-promo module, as startup holds it. */
interface LanviTecApi
