package consent.dto

/**
 * CCPA (California Consumer Privacy Act) consent data.
 */
data class CcpaDto(
    val isDoNotSellMyDataEnabled: Int,
    val date: String
)
