package app.ads.wrappers

/** Holds the Google ad that a wrapper loaded, once it has loaded. */
class AdHolder {
    var ad: Any? = null
}
