package app.settings2

/** The ad settings store, as the ad modules hold it; [AdSettings2] is the one there is. */
interface ConfigStore
