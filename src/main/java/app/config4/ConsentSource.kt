package app.config4

/** The ads config that the remote config maps to, as its listeners receive it. */
interface ConsentSource
