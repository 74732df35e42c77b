package app.consent

/**
 * An event on an ad controller's second stream, relayed by app.subscriptions.SwitchableSource.
 */
interface VendorListOption
