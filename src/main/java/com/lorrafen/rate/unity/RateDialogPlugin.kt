package com.lorrafen.rate.unity

import app.rate2.RateModule

object RateDialogPlugin {

    @JvmField
    val rateModule: RateModule = RateModule.instance()

    /** Opens the rate dialog over the resumed activity; false when none is resumed. */
    @JvmStatic
    fun ShowRateDialog(): Boolean = rateModule.showRateDialog()
}
