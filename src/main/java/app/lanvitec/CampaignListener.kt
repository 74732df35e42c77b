package app.lanvitec

/** Hears a presented campaign: when its screen is shown and when it is closed. */
interface CampaignListener {
    fun onShow()

    fun onClose()
}
