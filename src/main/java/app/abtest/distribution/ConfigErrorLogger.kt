/*
 * Sends a flow error to one of three log holders, chosen by the code passed in; AbAutoDistributor
 * passes 0.
 */
package app.abtest.distribution

import autodistribution.AbLogHolder
import configparsing.LogHolder
import configupdate.ConfigLogHolder
import java.util.logging.Level

// Logs a flow error; [code] selects the logger, level and message.
internal fun configErrorLog(code: Int, t: Throwable?) {
    when (code) {
        0 -> {
            if (AbLogHolder.enabled) {
                AbLogHolder.logger.log(Level.WARNING, "[AbAutoDistributor] error on config loading", t)
            }
        }
        1 -> {
            if (ConfigLogHolder.enabled) {
                ConfigLogHolder.logger.log(Level.WARNING, "Error on config update", t)
            }
        }
        2 -> {
            // Code 2 and any unknown code log only with a non-null throwable, while codes 0 and 1
            // log even when t is null.
            if (t != null && LogHolder.enabled) {
                LogHolder.logger.log(Level.SEVERE, "Error on config parsing", t)
            }
        }
        else -> {
            if (t != null && LogHolder.enabled) {
                LogHolder.logger.log(Level.SEVERE, "Error on LanviTecConfig parsing", t)
            }
        }
    }
}
