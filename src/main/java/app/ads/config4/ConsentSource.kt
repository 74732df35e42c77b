package app.ads.config4

/** The remote config manager as the rest of the modules see it. */
interface ConsentSource
