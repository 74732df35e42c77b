package money

import app.money.MoneyUtils

/** A price in the minor units (thousandths) the config gives prices in. */
fun Double.asMoney(): Double = MoneyUtils.toMinorUnits(this)
