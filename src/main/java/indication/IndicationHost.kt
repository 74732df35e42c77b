package indication

/** A view that draws indications (ripples) for the instances assigned to it. */
interface IndicationHost
