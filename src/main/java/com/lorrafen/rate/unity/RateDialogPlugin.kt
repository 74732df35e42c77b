package com.lorrafen.rate.unity

import app.rate2.RateModule

object RateDialogPlugin {

    @JvmField
    val rateModule: RateModule = RateModule.instance()

    /**
     * Opens the rate dialog over the resumed activity when the rate config, its session gap and
     * `rate_is_disabled` allow it ([RateModule.check]); false when it opens nothing.
     */
    @JvmStatic
    fun ShowRateDialog(): Boolean = rateModule.check()
}
