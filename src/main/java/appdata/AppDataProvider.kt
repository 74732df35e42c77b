package appdata

/** The app-wide data an analytics adapter is given. */
interface AppDataProvider
