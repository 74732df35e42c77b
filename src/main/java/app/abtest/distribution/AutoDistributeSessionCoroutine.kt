/*
 * Handles one new session id. It stamps the shared start time, loads the config and stops if there
 * is none or it has no groups. Otherwise it reads the current group map once and passes it, with
 * the elapsed time, to distribute.
 */
package app.abtest.distribution

import autodistribution.AbLogHolder
import kotlinx.coroutines.flow.first
import java.util.logging.Level
import kotlin.jvm.internal.Ref

internal class AutoDistributeSessionCoroutine(
    private val startTime: Ref.LongRef,
    private val distributor: AbAutoDistributor
) {
    suspend operator fun invoke(sessionNumber: Int) {
        if (AbLogHolder.enabled) {
            AbLogHolder.logger.log(Level.FINE, "[AbAutoDistributor] Session start detected, load auto-config")
        }

        // Stamped before loading, so the elapsed time includes both the config load and the group
        // read.
        startTime.element = System.currentTimeMillis()
        val config = distributor.configProvider.loadConfig()
        if (config == null || config.groups.isEmpty()) {
            if (AbLogHolder.enabled) {
                AbLogHolder.logger.log(Level.CONFIG, "[AbAutoDistributor] auto-config has no groups, skipped")
            }
            return
        }

        if (AbLogHolder.enabled) {
            AbLogHolder.logger.log(Level.CONFIG, "[AbAutoDistributor] process with config: $sessionNumber")
        }

        // first() takes only the current emission and does not keep watching for later changes.
        val groups = distributor.abTestApi.flowGroups().first()

        val elapsed = System.currentTimeMillis() - startTime.element
        distributor.distribute(groups, config, elapsed)
    }
}
