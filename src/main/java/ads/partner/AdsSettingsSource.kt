package ads.partner

/**
 * A consent store that also keeps the ads partner list's version and consents.
 */
interface AdsSettingsSource
