package adevents

/** A shown ad's callbacks: displayed, reward earned, closed. */
interface AdEventListener {
    fun onShow()

    fun onReward()

    fun onClose()
}
