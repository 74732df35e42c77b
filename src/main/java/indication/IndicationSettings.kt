package indication

/** The settings that an indication's host map is made with. */
interface IndicationSettings
