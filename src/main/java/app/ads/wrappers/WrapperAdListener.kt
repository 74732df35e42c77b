package app.ads.wrappers

/** What a wrapped Google full-screen ad reports to the one who holds it. */
interface WrapperAdListener {
    fun onAdLoaded()

    fun onAdFailedToLoad(code: Int, message: String)

    fun onAdImpression()

    fun onAdOpened()

    fun onAdClosed()

    fun onAdClicked()

    fun onAdFailedToShow(code: Int, message: String)
}
