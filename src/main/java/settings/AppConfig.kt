package settings

/** The app's config as config.ConfigHolder holds it. */
interface AppConfig
