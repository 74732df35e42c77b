/*
 * Update result holding the new config and its change flag, printed as Success(...).
 */
package app.config2

import app.config.dto.ConfigDto

internal data class ConfigSuccess(
    override val isChanged: Boolean,
    val newConfig: ConfigDto
) : ConfigUpdateResult {
    override fun toString(): String = "Success(isChanged=$isChanged, newConfig=$newConfig)"
}
