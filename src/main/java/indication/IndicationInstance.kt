package indication

/** One drawn indication (ripple), assigned to an [IndicationHost] while it shows. */
interface IndicationInstance
