/*
 * Holds an integer consent state and its date string; SyncRequestDto carries it as optional
 * consentEasyData.
 */
package consent.dto

data class ConsentEasyDto(
    val state: Int,
    val date: String
)
